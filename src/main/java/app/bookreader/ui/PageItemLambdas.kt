package app.bookreader.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import li.yapp.sdk.features.ebook.domain.entity.BookPagesData

/*
 * The items of the reader's page list (PageListLazyLambda): each page, and the space after the
 * last page. Kind 0 is an item of a row, kind 1 of a column.
 */

/** Page [index] drawn by [content] in a page of [pageWidth] x [pageHeight] dp. */
class PageItemLambda(
    private val content: Function5<*, *, *, *, *, *>,
    private val pageWidth: Float,
    private val pageHeight: Float,
    private val kind: Int,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        @Suppress("UNCHECKED_CAST")
        (content as Function5<Int, Dp, Dp, Composer, Int, Unit>).invoke(index, pageWidth.dp, pageHeight.dp, composer, 0)
    }
}

/** The gap after the last page of a row, as high as a page. */
class RowSpacerItemLambda(
    private val data: BookPagesData,
    private val pageHeight: Float,
    private val pageWidth: Float,
) : Function3<LazyItemScope, Composer, Int, Unit> {
    private val spacer: @Composable () -> Unit = { Spacer(Modifier.width(END_GAP.dp).height(pageHeight.dp)) }

    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) = spacer.invokeWith(composer)
}

/** The gap after the last page of a column, as wide as a page. */
class ColumnSpacerItemLambda(
    private val data: BookPagesData,
    private val pageWidth: Float,
    private val pageHeight: Float,
) : Function3<LazyItemScope, Composer, Int, Unit> {
    private val spacer: @Composable () -> Unit = { Spacer(Modifier.width(pageWidth.dp).height(END_GAP.dp)) }

    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) = spacer.invokeWith(composer)
}

private const val END_GAP = 8

@Suppress("UNCHECKED_CAST")
private fun (@Composable () -> Unit).invokeWith(composer: Composer) {
    (this as Any as Function2<Composer, Int, Unit>).invoke(composer, 0)
}
