/*
 * Invoking an instance emits the given flag into the fragment's _scrollMenuSwipeEnabled flow,
 * suspending for as long as emit does.
 */
package li.yapp.sdk.core.presentation.view

internal class ScrollMenuSwipeCollector(
    private val fragment: AtomFeedTabFragment
) {
    suspend operator fun invoke(value: Boolean) {
        fragment._scrollMenuSwipeEnabled.emit(value)
    }
}
