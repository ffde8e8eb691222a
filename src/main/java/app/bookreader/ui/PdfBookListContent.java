/*
 * Re-runs PdfBookList with the modifier, loaded state, PDF pages and two callbacks captured at
 * construction each time the composer calls it. The kind field does not change what happens. The
 * stored change flags are passed again with bit 1 set through updateChangedFlags.
 */
package app.bookreader.ui;

import base.UnitValue;
import functions.Function0;
import functions.Function1;
import functions.Function2;
import runtime.Composer;
import runtime.RuntimeHelpers;
import ui.Modifier;

import li.yapp.sdk.features.ebook.domain.entity.PdfPages;
import li.yapp.sdk.features.ebook.presentation.view.composable.BookListKt;
import li.yapp.sdk.features.ebook.presentation.viewmodel.BookReaderViewModel;

public final class PdfBookListContent implements Function2 {
    /**
     * Change flags stored at construction. Each call ORs in 1, so 6 becomes 7 before
     * updateChangedFlags.
     */
    public final int $changed;
    public final int kind;
    public final Function1 $onPageClick;
    public final Function0 $onRetry;
    /**
     * Pages handed to PdfBookList in the third position, after the loaded state.
     */
    public final PdfPages $pages;
    public final BookReaderViewModel.State.Loaded $state;
    public final Modifier $modifier;

    public PdfBookListContent(Modifier modifier, BookReaderViewModel.State.Loaded loaded, PdfPages pdfPages, Function1 function1, Function0 function0, int changed, int variant) {
        this.$changed = changed;
        this.$modifier = modifier;
        this.$state = loaded;
        this.$pages = pdfPages;
        this.$onPageClick = function1;
        this.$onRetry = function0;
        this.kind = variant;
    }

    @Override // Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Every kind makes the same call; the unboxed second argument is not used.
        switch (this.kind) {
            case 0:
                ((Integer) obj2).intValue();
                BookListKt.PdfBookList(this.$modifier, this.$state, this.$pages, this.$onPageClick, this.$onRetry, composer, RuntimeHelpers.updateChangedFlags(this.$changed | 1));
                return UnitValue.INSTANCE;
            default:
                ((Integer) obj2).intValue();
                BookListKt.PdfBookList(this.$modifier, this.$state, this.$pages, this.$onPageClick, this.$onRetry, composer, RuntimeHelpers.updateChangedFlags(this.$changed | 1));
                return UnitValue.INSTANCE;
        }
    }
}
