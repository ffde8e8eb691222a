package li.yapp.sdk.features.ebook.presentation.model

/** What moved the reader's page last. */
enum class BookReaderCaller { INIT, SCROLL, SLIDER, THUMBNAIL, PAGE_SELECTOR }

/**
 * The page the reader shows ([currentPageIndex]), the page a control asked for
 * ([displayRequestPageIndex]) and the page the page list scrolls to ([shouldScrollRequestPageIndex]),
 * with what asked for it.
 */
data class BookReaderPageState(
    val currentPageIndex: Int,
    val displayRequestPageIndex: Int,
    val shouldScrollRequestPageIndex: Int,
    val caller: BookReaderCaller,
) {
    val selectedPosition: Int get() = currentPageIndex
    val lastCaller: BookReaderCaller get() = caller

    /** The state moved to the thumbnail at [index]. */
    fun changePageTo(index: Int) = copy(currentIndex = index, caller = BookReaderCaller.THUMBNAIL)

    /** The state moved to [currentIndex] by [caller]. */
    fun copy(currentIndex: Int, caller: BookReaderCaller) = BookReaderPageState(currentIndex, currentIndex, currentIndex, caller)
}
