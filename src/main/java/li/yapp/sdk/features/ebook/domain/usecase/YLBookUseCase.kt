package li.yapp.sdk.features.ebook.domain.usecase

import li.yapp.sdk.features.ebook.data.repository.YLBookRepository

/**
 * The book list of a book tab.
 */
class YLBookUseCase(private val repository: YLBookRepository) {
    suspend fun fetchBookData(url: String) = repository.fetchBookData(url)
}
