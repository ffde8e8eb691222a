/*
 * Loads a book's PDF.js viewer data from the feed URL given in its intent and shows the viewer
 * page in a WebView. The view model is built from the application's Hilt component and starts
 * loading as soon as it is created. The Compose content follows its state: Loaded shows the
 * WebView and Error shows an error screen. The error screen's action can reload the same URL or
 * finish the activity. Any other state shows a full-screen loading screen.
 */
package li.yapp.sdk.features.ebook.presentation.view

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.internal.GeneratedComponentManager
import di.ApplicationComponent
import li.yapp.sdk.core.presentation.view.composable.ErrorScreen
import li.yapp.sdk.core.presentation.view.composable.ErrorScreenCloseButton
import li.yapp.sdk.core.presentation.view.composable.LoadingScreen
import li.yapp.sdk.core.presentation.view.composable.LoadingScreenType
import li.yapp.sdk.core.presentation.view.model.ErrorActionType
import li.yapp.sdk.features.ebook.data.datasource.BookPreviewRemoteDataSource
import li.yapp.sdk.features.ebook.data.repository.BookPdfJsReaderRepository
import li.yapp.sdk.features.ebook.domain.entity.PdfJsData
import li.yapp.sdk.features.ebook.domain.usecase.PdfJsReaderUseCase_Factory
import li.yapp.sdk.features.ebook.presentation.viewmodel.PdfJsReaderViewModel
import li.yapp.sdk.features.ebook.presentation.viewmodel.PdfJsReaderViewModel_Factory

/**
 * The reader of a book in the PDF.js viewer: reads the book's pages feed at [apiUrl] through
 * [PdfJsReaderViewModel] and shows its viewer page, with the book's UTM parameters, in a WebView.
 */
open class YLPdfJsReaderActivity : AppCompatActivity() {

    /** The URL of the book's pages feed. */
    val apiUrl: String get() = intent.getStringExtra(EXTRA_API_URL).orEmpty()

    /**
     * The factory lambda runs once, when setContent first reads viewModel.state.
     */
    val viewModel: PdfJsReaderViewModel by viewModels {
        // The cast throws unless the application implements GeneratedComponentManager and its
        // component is an ApplicationComponent.
        val component = (application as GeneratedComponentManager<*>).generatedComponent() as ApplicationComponent
        // The repository is built inside the provider lambda, which passes the component's service
        // to the remote data source.
        val factory = PdfJsReaderViewModel_Factory.create(
            { application },
            PdfJsReaderUseCase_Factory.create { BookPdfJsReaderRepository(BookPreviewRemoteDataSource(component.ylService.get())) },
        )
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = factory.get().apply { loadData(apiUrl) } as T
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // collectAsState recomposes on each state the view model emits.
            val state by viewModel.state.collectAsState()
            when (val value = state) {
                is PdfJsReaderViewModel.State.Loaded -> AndroidView({ viewer(it, value.data) }, Modifier.fillMaxSize())
                is PdfJsReaderViewModel.State.Error -> Box(Modifier.fillMaxSize()) {
                    ErrorScreen(
                        Modifier.fillMaxSize(),
                        value.errorType,
                        ErrorActionType.fromErrorType(value.errorType, { viewModel.loadData(apiUrl) }, ::finish),
                    )
                    // The close button always finishes the activity, whatever the error.
                    ErrorScreenCloseButton(Modifier) { finish() }
                }
                else -> LoadingScreen(LoadingScreenType.FullScreen)
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun viewer(context: android.content.Context, data: PdfJsData) = WebView(context).apply {
        // JavaScript is on because the viewer page is the PDF.js viewer.
        settings.javaScriptEnabled = true
        // Each UTM pair is appended in list order, and appendQueryParameter encodes both key and
        // value. For example, a bookUrl of viewer?file=a with [("utm_source", "app")] gives
        // viewer?file=a&utm_source=app. An empty list leaves bookUrl's parameters as they were.
        val url = data.utmParameter.fold(Uri.parse(data.bookUrl).buildUpon()) { builder, (key, value) ->
            builder.appendQueryParameter(key, value)
        }.build().toString()
        loadUrl(url)
    }

    companion object {
        /**
         * This is the intent extra key of the book's pages feed URL, read by apiUrl.
         */
        const val EXTRA_API_URL = "api_url"
    }
}
