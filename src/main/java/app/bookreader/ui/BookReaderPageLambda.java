/*
 * Re-runs BookReaderPage with the state, data, page size, page-change callback, both action
 * callbacks and content captured at construction. It takes only the Composer from its arguments
 * and returns Unit.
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

public final class BookReaderPageLambda implements Function2 {
    public final BookReaderPageState state;
    public final BookPagesData data;
    public final float pageSize;
    public final Function1 onPageChange;
    public final Function0 onFirstAction;
    public final Function0 onSecondAction;
    public final Function5 content;
    /**
     * changed is never modified. Bit 0 is OR-ed onto a copy in invoke, so for instance a stored 4
     * reaches updateChangedFlags as 5.
     */
    public final int changed;

    public BookReaderPageLambda(BookReaderPageState bookReaderPageState, BookPagesData bookPagesData, float f, Function1 function1, Function0 function0, Function0 function02, Function5 function5, int i) {
        this.state = bookReaderPageState;
        this.data = bookPagesData;
        this.pageSize = f;
        this.onPageChange = function1;
        this.onFirstAction = function0;
        this.onSecondAction = function02;
        this.content = function5;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        Composer composer = (Composer) arg1;
        int i = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        // State comes before data here, the reverse of BookReaderContainerLambda's call, so the
        // constructor's parameter order must be kept when building one.
        BookReaderContainerKt.BookReaderPage(this.state, this.data, this.pageSize, this.onPageChange, this.onFirstAction, this.onSecondAction, this.content, composer, i);
        return Unit.INSTANCE;
    }
}
