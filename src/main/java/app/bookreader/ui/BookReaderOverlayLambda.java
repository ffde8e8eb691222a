/*
 * Re-runs BookReaderOverlay with the page state, pages data, enabled flag, page size, page-change
 * callback, one action callback and content captured at construction. The incoming Composer is the
 * only argument used.
 */
package app.bookreader.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function5;

import li.yapp.sdk.features.ebook.domain.entity.BookPagesData;
import li.yapp.sdk.features.ebook.presentation.model.BookReaderPageState;
import li.yapp.sdk.features.ebook.presentation.view.composable.BookReaderContainerKt;

public final class BookReaderOverlayLambda implements Function2 {
    public final BookReaderPageState state;
    public final BookPagesData data;
    public final boolean enabled;
    public final float pageSize;
    public final Function1 onPageChange;
    public final Function0 onFirstAction;
    public final Function5 content;
    /**
     * changed keeps the caller's flag bits. Each invoke sets bit 0 on a copy, so the field stays
     * as built and repeated runs pass identical flags.
     */
    public final int changed;

    public BookReaderOverlayLambda(BookReaderPageState bookReaderPageState, BookPagesData bookPagesData, boolean z, float f, Function1 function1, Function0 function0, Function5 function5, int i) {
        this.state = bookReaderPageState;
        this.data = bookPagesData;
        this.enabled = z;
        this.pageSize = f;
        this.onPageChange = function1;
        this.onFirstAction = function0;
        this.content = function5;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        Composer composer = (Composer) arg1;
        int i = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        // The argument order must match the constructor's. Unlike the page and content variants,
        // only one action callback is passed, and enabled sits between the data and the size.
        BookReaderContainerKt.BookReaderOverlay(this.state, this.data, this.enabled, this.pageSize, this.onPageChange, this.onFirstAction, this.content, composer, i);
        return Unit.INSTANCE;
    }
}
