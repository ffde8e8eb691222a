package app.bookreader.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import li.yapp.sdk.features.ebook.domain.entity.BookPagesData

/*
 * The items of the reader's page list (PageListLazyLambda): each page, and the space after the
 * last page. Kind 0 is an item of a row, kind 1 of a column.
 */

/**
 * Page [index] drawn by [content] for a page of [pageWidth] x [pageHeight] dp, in the middle of a
 * page-sized item of a row (kind 0: a page a screen, whether or not its image is there yet) or of
 * a page-wide item of a column (kind 1).
 */
class PageItemLambda(
    private val content: Function5<Any?, Any?, Any?, Any?, Any?, Any?>,
    private val pageWidth: Float,
    private val pageHeight: Float,
    private val kind: Int,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    private val item: @Composable (Int) -> Unit = { index ->
        Box(if (kind == 0) Modifier.size(pageWidth.dp, pageHeight.dp) else Modifier.width(pageWidth.dp), contentAlignment = Alignment.Center) {
            content.invoke(index, pageWidth.dp, pageHeight.dp, currentComposer, 0)
        }
    }

    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        item.castTo<Function3<Int, Composer, Int, Unit>>(Function3::class.java).invoke(index, composer, 0)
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

private fun (@Composable () -> Unit).invokeWith(composer: Composer) {
    castTo<Function2<Composer, Int, Unit>>(Function2::class.java).invoke(composer, 0)
}

/**
 * A class cast, not Kotlin's function-type cast: a composable lambda is one object of every arity,
 * and Kotlin's cast checks the first one it implements.
 */
@Suppress("UNCHECKED_CAST")
private fun <T> Any.castTo(type: Class<*>): T = type.cast(this) as T
