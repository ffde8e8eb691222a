/*
 * Re-runs ImageBookList with the modifier, loaded state and two callbacks captured at construction
 * each time the composer calls it. The kind field does not change what happens. The stored change
 * flags are passed again with bit 1 set through updateChangedFlags.
 */
package app.bookreader.ui;

import base.UnitValue;
import functions.Function0;
import functions.Function1;
import functions.Function2;
import runtime.Composer;
import runtime.RuntimeHelpers;
import ui.Modifier;

import li.yapp.sdk.features.ebook.presentation.view.composable.BookListKt;
import li.yapp.sdk.features.ebook.presentation.viewmodel.BookReaderViewModel;

public final class ImageBookListContent implements Function2 {
    /**
     * Change flags stored at construction. Each call ORs in 1 before updateChangedFlags, so 4
     * becomes 5.
     */
    public final int $changed;
    public final int kind;
    public final Function1 $onPageClick;
    public final Function0 $onRetry;
    public final BookReaderViewModel.State.Loaded $state;
    public final Modifier $modifier;

    public ImageBookListContent(Modifier modifier, BookReaderViewModel.State.Loaded loaded, Function1 function1, Function0 function0, int changed, int variant) {
        this.$changed = changed;
        this.$modifier = modifier;
        this.$state = loaded;
        this.$onPageClick = function1;
        this.$onRetry = function0;
        this.kind = variant;
    }

    @Override // Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Every kind calls ImageBookList the same way; the unboxed second argument is not used.
        switch (this.kind) {
            case 0:
                ((Integer) obj2).intValue();
                BookListKt.ImageBookList(this.$modifier, this.$state, this.$onPageClick, this.$onRetry, composer, RuntimeHelpers.updateChangedFlags(this.$changed | 1));
                return UnitValue.INSTANCE;
            default:
                ((Integer) obj2).intValue();
                BookListKt.ImageBookList(this.$modifier, this.$state, this.$onPageClick, this.$onRetry, composer, RuntimeHelpers.updateChangedFlags(this.$changed | 1));
                return UnitValue.INSTANCE;
        }
    }
}
