/*
 * Gives callers book detail fetching by delegating to the injected repository.
 */
package li.yapp.sdk.features.ebook.domain.usecase

import li.yapp.sdk.features.ebook.data.repository.BookDetailRepository

/**
 * 書籍詳細のUseCase
 */
class BookDetailUseCase(
    private val repository: BookDetailRepository
) {
    /**
     * Forwards both IDs unchanged and returns whatever the repository returns, with the same type.
     */
    suspend fun fetchBookDetailJSON(
        functionId: String,
        bookId: String
    ) = repository.fetchBookDetailJSON(functionId, bookId)
}
