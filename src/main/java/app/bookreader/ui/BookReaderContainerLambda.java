/*
 * Re-runs BookReaderContent with the exact arguments captured at construction. Only the Composer
 * passed as the first argument is used, the second argument is ignored, and the result is always
 * Unit.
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

public final class BookReaderContainerLambda implements Function2 {
    public final BookPagesData data;
    public final BookReaderPageState state;
    public final Function1 onPageChange;
    public final Function0 onFirstAction;
    public final Function0 onSecondAction;
    public final Function5 content;
    /**
     * changed holds the caller's flag bits and is never modified after construction.
     */
    public final int changed;

    public BookReaderContainerLambda(BookPagesData bookPagesData, BookReaderPageState bookReaderPageState, Function1 onPageChange, Function0 function0, Function0 function02, Function5 function5, int i) {
        this.data = bookPagesData;
        this.state = bookReaderPageState;
        this.onPageChange = onPageChange;
        this.onFirstAction = function0;
        this.onSecondAction = function02;
        this.content = function5;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        Composer composer = (Composer) arg1;
        // The stored flags are OR-ed with 1 before updateChangedFlags, so a stored 0 is passed on
        // as 1 while the field itself keeps 0 for the next run.
        int i = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        // Data comes before state in this call, in the same order as the constructor, so that
        // parameter order must be kept when building one.
        BookReaderContainerKt.BookReaderContent(this.data, this.state, this.onPageChange, this.onFirstAction, this.onSecondAction, this.content, composer, i);
        return Unit.INSTANCE;
    }
}
