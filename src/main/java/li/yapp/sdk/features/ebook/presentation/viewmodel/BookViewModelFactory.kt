/*
 * Builds book-tab view models from the application component's YLService. The detail factory is
 * made once per instance, while each create call wires a fresh use case over a new repository and
 * remote data source.
 */
package li.yapp.sdk.features.ebook.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import di.ApplicationComponent
import li.yapp.sdk.features.ebook.data.datasource.BookDetailRemoteDataSource
import li.yapp.sdk.features.ebook.data.datasource.YLBookRemoteDataSource
import li.yapp.sdk.features.ebook.data.repository.BookDetailRepository
import li.yapp.sdk.features.ebook.data.repository.YLBookRepository
import li.yapp.sdk.features.ebook.domain.usecase.BookDetailUseCase_Factory
import li.yapp.sdk.features.ebook.domain.usecase.YLBookUseCase_Factory

/**
 * Makes the book tab's view models with the application component's objects; the detail's view
 * model is made by [detailFactory] for its book.
 */
class BookViewModelFactory(private val component: ApplicationComponent) : ViewModelProvider.Factory {

    /**
     * The detail view model needs a book id and a title, so it comes from here rather than from
     * create.
     */
    val detailFactory: BookDetailViewModel.Factory = BookDetailViewModel_Factory_Impl(
        BookDetailViewModel_Factory.create(
            BookDetailUseCase_Factory.create { BookDetailRepository(BookDetailRemoteDataSource(component.ylService.get())) }
        )
    )

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = when {
        // isAssignableFrom also matches supertypes, so asking for ViewModel yields a
        // YLBookViewModel; any other class throws.
        modelClass.isAssignableFrom(YLBookViewModel::class.java) -> YLBookViewModel_Factory.create(
            YLBookUseCase_Factory.create { YLBookRepository(YLBookRemoteDataSource(component.ylService.get())) }
        ).get()
        else -> throw IllegalArgumentException("Unknown view model: $modelClass")
    } as T
}
