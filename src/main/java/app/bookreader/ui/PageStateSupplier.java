/*
 * Reads the scroll position from a LazyListState on each call. Kind 0 returns a Pair of the first
 * visible item index and the list of visible item info, and any other kind returns only the first
 * visible index.
 */
package app.bookreader.ui;

import androidx.compose.foundation.lazy.LazyListState;
import kotlin.Pair;
import kotlin.jvm.functions.Function0;

public final class PageStateSupplier implements Function0 {
    public final int kind;
    public final LazyListState holder;

    public PageStateSupplier(LazyListState pageStateHolder, int i) {
        this.kind = i;
        this.holder = pageStateHolder;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        LazyListState pageStateHolder = this.holder;
        switch (i) {
            case 0:
                return new Pair(pageStateHolder.getFirstVisibleItemIndex(), pageStateHolder.getLayoutInfo().getVisibleItemsInfo());
            default:
                return pageStateHolder.getFirstVisibleItemIndex();
        }
    }
}
