/*
 * Re-runs BookReaderSection with the pages data, page state, three flags, two navigation
 * callbacks, and the header and footer content captured at construction. Only the Composer
 * argument is read, and Unit is returned.
 */
package app.bookreader.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import li.yapp.sdk.features.ebook.domain.entity.BookPagesData;
import li.yapp.sdk.features.ebook.presentation.model.BookReaderPageState;
import li.yapp.sdk.features.ebook.presentation.view.composable.BookReaderContainerKt;

public final class BookReaderSectionLambda implements Function2 {
    public final BookPagesData data;
    public final BookReaderPageState state;
    public final boolean showControls;
    public final boolean hasPrevious;
    public final boolean hasNext;
    public final Function0 onPrevious;
    public final Function0 onNext;
    public final Function2 header;
    public final Function2 footer;
    /**
     * changed stays as constructed; invoke ORs 1 into a copy, so a stored 2 becomes 3 before
     * updateChangedFlags.
     */
    public final int changed;

    public BookReaderSectionLambda(BookPagesData bookPagesData, BookReaderPageState bookReaderPageState, boolean z, boolean z2, boolean z3, Function0 function0, Function0 function02, Function2 function2, Function2 function22, int i) {
        this.data = bookPagesData;
        this.state = bookReaderPageState;
        this.showControls = z;
        this.hasPrevious = z2;
        this.hasNext = z3;
        this.onPrevious = function0;
        this.onNext = function02;
        this.header = function2;
        this.footer = function22;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        Composer composer = (Composer) arg1;
        int i = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        Function2 function2 = this.header;
        Function2 function22 = this.footer;
        // The three booleans are positional, so the constructor's z, z2 and z3 must stay in the
        // order showControls, hasPrevious, hasNext. Swapping two of them would still compile but
        // would pass the wrong flag.
        BookReaderContainerKt.BookReaderSection(this.data, this.state, this.showControls, this.hasPrevious, this.hasNext, this.onPrevious, this.onNext, function2, function22, composer, i);
        return Unit.INSTANCE;
    }
}
