/*
 * Builds click handlers for two pickers behind one Function0 type. A private constructor stores a
 * type tag, and each public constructor fixes that tag and widens its arguments to Any. invoke()
 * branches on the tag and casts the arguments back. It then either reports a scroll-menu index or
 * emits an updated book page state.
 */
package app.bookreader

import androidx.compose.runtime.MutableState
import li.yapp.sdk.features.ebook.presentation.model.BookReaderCaller
import li.yapp.sdk.features.ebook.presentation.model.BookReaderPageState
import li.yapp.sdk.features.ebook.presentation.view.composable.BookThumbnailKt
import li.yapp.sdk.features.scrollmenu.domain.entity.ScrollMenuData

class PageSelectAction private constructor(
    private val type: Int,
    private val positionInViewport: Int,
    private val onSelect: (Any) -> Unit,
    private val state: Any,
    private val selectedIndex: Int,
    private val builder: Any?
) : Function0<Unit> {

    /**
     * Tag 1 selects the page-selector branch, where the cast onSelect only ever receives a
     * BookReaderPageState.
     */
    @Suppress("UNCHECKED_CAST")
    constructor(
        positionInViewport: Int,
        onSelect: (BookReaderPageState) -> Unit,
        state: BookReaderPageState,
        selectedIndex: Int,
        builder: MutableState<Int>
    ) : this(
        type = 1,
        positionInViewport = positionInViewport,
        onSelect = onSelect as (Any) -> Unit,
        state = state,
        selectedIndex = selectedIndex,
        builder = builder
    )

    constructor(
        state: ScrollMenuData.Settings,
        onSelect: (Any) -> Unit,
        builder: Int?,
        positionInViewport: Int,
        selectedIndex: Int
    ) : this(
        type = 0,
        positionInViewport = positionInViewport,
        onSelect = onSelect,
        state = state,
        selectedIndex = selectedIndex,
        builder = builder
    )

    override fun invoke() {
        when (type) {
            0 -> {
                val settings = state as ScrollMenuData.Settings
                if (settings.enableLoop) {
                    // builder must hold a non-null Int when looping is on, or this cast throws;
                    // with base 100 and position 3 the callback gets 103.
                    val baseIndex = builder as Int
                    onSelect(baseIndex + positionInViewport)
                } else {
                    onSelect(selectedIndex)
                }
            }

            else -> {
                val bookState = state as BookReaderPageState
                @Suppress("UNCHECKED_CAST")
                val pageCount = BookThumbnailKt.`_access$BookThumbNail$lambda$4`(builder as MutableState<Int>)
                // When positionInViewport equals the value read from builder, nothing is emitted.
                if (positionInViewport != pageCount) {
                    // The copy keeps every other field and marks the page selector as the caller.
                    val updated = bookState.copy(
                        currentIndex = selectedIndex,
                        caller = BookReaderCaller.PAGE_SELECTOR
                    )
                    onSelect(updated)
                }
            }
        }
    }
}
