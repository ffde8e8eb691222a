/*
 * Builds the book reader's view model by hand from the application's Hilt component and shows its
 * Compose screen. The viewModels factory feeds the component's bindings, through repositories,
 * into BookReaderUseCase_Factory and BookReaderViewModel_Factory. It then passes the resulting
 * assisted factory to the creation callback found in the CreationExtras, so that callback supplies
 * the view model's own arguments. onCreate loads data only on a fresh start and then sets the
 * content.
 */
package li.yapp.sdk.features.ebook.presentation.view

import android.app.DownloadManager
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import app.ebook.ui.BookReaderComposable
import app.ebook.ui.BookReaderLambda
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.internal.GeneratedComponentManager
import di.ApplicationComponent
import li.yapp.sdk.features.ebook.data.datasource.BookPreviewRemoteDataSource
import li.yapp.sdk.features.ebook.data.datasource.BookReaderDataStoreDataSource
import li.yapp.sdk.features.ebook.data.repository.BookDownloadRepository
import li.yapp.sdk.features.ebook.data.repository.BookReaderLocalStateRepository
import li.yapp.sdk.features.ebook.data.repository.BookReaderRepository
import li.yapp.sdk.features.ebook.data.repository.BookRemoteImageRepository
import li.yapp.sdk.features.ebook.data.repository.BookRemotePdfRepository
import li.yapp.sdk.features.ebook.domain.entity.YLBookData
import li.yapp.sdk.features.ebook.domain.usecase.BookReaderUseCase_Factory
import li.yapp.sdk.features.ebook.presentation.viewmodel.BookReaderViewModel
import li.yapp.sdk.features.ebook.presentation.viewmodel.BookReaderViewModel_Factory
import li.yapp.sdk.features.ebook.presentation.viewmodel.BookReaderViewModel_ViewModelAssistedFactory_Impl

/**
 * The reader of a book: shows BookReaderScreen (BookReaderComposable) for the YLBookData passed
 * under [EXTRA_BOOK_DATA] (BookReaderLambda kind 0). Its view model is made by the creation
 * callback the extras carry (BookReaderLambda kind 1, BookReaderCallback kind 0), as Hilt's
 * factory does.
 */
open class YLBookReaderActivity : AppCompatActivity() {

    /**
     * It is lazy, so the intent is read on first access, not while the activity is being
     * constructed.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmField
    val bookData: Lazy<YLBookData> = lazy(BookReaderLambda(this, 0) as () -> YLBookData)

    @Suppress("UNCHECKED_CAST")
    val viewModel: BookReaderViewModel by viewModels(BookReaderLambda(this, 1) as () -> CreationExtras) {
        // The cast throws unless the application implements GeneratedComponentManager and its
        // component is an ApplicationComponent.
        val component = (application as GeneratedComponentManager<*>).generatedComponent() as ApplicationComponent
        val context = applicationContext
        // Each repository is built inside a provider lambda, so none is created until the use-case
        // factory asks for it.
        val assistedFactory = BookReaderViewModel_ViewModelAssistedFactory_Impl(
            BookReaderViewModel_Factory.create({ application }, BookReaderUseCase_Factory.create(
                { context },
                { BookReaderRepository(BookPreviewRemoteDataSource(component.ylService.get())) },
                { BookRemotePdfRepository(context, component.okHttpClient.get()) },
                { BookRemoteImageRepository(component.imageLoader.get()) },
                { BookDownloadRepository(context, getSystemService(DOWNLOAD_SERVICE) as DownloadManager, component.imageLoader.get()) },
                { BookReaderLocalStateRepository(BookReaderDataStoreDataSource(context)) },
            ))
        )
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
                // Without a callback in the extras, creation fails with IllegalStateException "no
                // creation callback".
                val callback = checkNotNull(extras[HiltViewModelFactory.CREATION_CALLBACK_KEY]) { "no creation callback" }
                // The callback builds the view model from the assisted factory, and the result is
                // cast to T unchecked.
                return callback(assistedFactory) as T
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // savedInstanceState is null only on the first start. After a recreation the retained view
        // model keeps what it loaded, so there is no reload.
        if (savedInstanceState == null) viewModel.loadData()
        @Suppress("UNCHECKED_CAST")
        val content = BookReaderComposable(this, 1) as Any as Function2<Any?, Any?, Any?>
        setContent { content.invoke(androidx.compose.runtime.currentComposer, 0) }
    }

    companion object {
        /**
         * This is the intent extra key under which the YLBookData is passed to this activity.
         */
        const val EXTRA_BOOK_DATA = "book_data"
    }
}
