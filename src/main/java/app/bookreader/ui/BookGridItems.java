/*
 * Renders one cell of a lazy grid of book pages. It is called with the grid item scope, the cell
 * index, the composer and change flags. It forwards to BookGridListItem with the page count and
 * first image aspect ratio from the loaded state, the click handler, and a remembered
 * GridItemContent slot that later calls itemContent for the same index. When the composer reports
 * that nothing changed, it skips the work.
 */
package app.bookreader.ui;

import kotlin.Unit;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;
import androidx.compose.foundation.lazy.grid.LazyGridItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

import li.yapp.sdk.features.ebook.presentation.view.composable.BookGridListContainerKt;
import li.yapp.sdk.features.ebook.presentation.viewmodel.BookReaderViewModel;

public final class BookGridItems implements Function4 {
    /**
     * Content lambda run inside each cell through GridItemContent, receiving the loaded state and
     * the cell index.
     */
    public final Function4 itemContent;
    public final BookReaderViewModel.State.Loaded loaded;
    public final Function1 onItemClick;

    public BookGridItems(BookReaderViewModel.State.Loaded loaded, Function1 itemClick, Function4 content) {
        this.loaded = loaded;
        this.onItemClick = itemClick;
        this.itemContent = content;
    }

    @Override // Function4
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        LazyGridItemScope lazyItemScope = (LazyGridItemScope) obj;
        int intValue = ((Number) obj2).intValue();
        Composer composer = (Composer) obj3;
        int intValue2 = ((Number) obj4).intValue();
        Intrinsics.checkNotNullParameter(lazyItemScope, "$this$items");
        // When the index bits under mask 112 are still unset, asks the composer whether the index
        // changed and records 32 for changed or 16 for unchanged, so the skip test below has a
        // value to check.
        if ((intValue2 & 112) == 0) {
            intValue2 |= ((ComposerImpl) composer).changed(intValue) ? 32 : 16;
        }
        // Recomposes unless the masked flags equal 144 and the composer allows skipping; in that
        // case it jumps to the group end and keeps the previous output.
        if ((intValue2 & 721) != 144 || !((ComposerImpl) composer).getSkipping()) {
            // Shifting the flags right by 3 and masking with 14 moves the index change bits into
            // the first parameter's slot. For example, a changed index (32) becomes 4 and an
            // unchanged one (16) becomes 2.
            BookGridListContainerKt.BookGridListItem(intValue, this.loaded.getPageData().getPageCount(), this.loaded.getFirstImageAspectRatio(), this.onItemClick, (Function2) (Object) ComposableLambdaKt.rememberComposableLambda(-868184046, true, new GridItemContent(this.itemContent, this.loaded, intValue), composer, 54), composer, ((intValue2 >> 3) & 14) | 24576, 0);
        } else {
            ((ComposerImpl) composer).skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
