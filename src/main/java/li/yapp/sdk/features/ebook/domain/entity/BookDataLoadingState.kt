package li.yapp.sdk.features.ebook.domain.entity

import li.yapp.sdk.core.presentation.view.model.ErrorType

/**
 * The progress of reading a book's data: running, read, or failed.
 */
sealed class BookDataLoadingState<T> {
    /** [progress] percent read. */
    data class Loading<T>(val progress: Int = 0) : BookDataLoadingState<T>()

    /** Read; [errorType] tells a cached answer's error. */
    data class Loaded<T>(val data: T, val errorType: ErrorType? = null) : BookDataLoadingState<T>() {
        val cacheErrorType: ErrorType? get() = errorType
    }

    data class Error<T>(val throwable: Throwable) : BookDataLoadingState<T>() {
        val message: String? get() = throwable.message
    }
}

/** The reading position kept for a book, valid while the book's update time ([hash]) is unchanged. */
data class BookLocalState(
    val bookId: String,
    val hash: Long,
    val initialPosition: Int,
) {
    val id: String get() = bookId
}
