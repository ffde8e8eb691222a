package app.bookreader.ui;

import li.yapp.sdk.features.ebook.domain.entity.BookPagesData;
import li.yapp.sdk.features.ebook.presentation.model.BookReaderPageState;
import li.yapp.sdk.features.ebook.presentation.view.composable.BookReaderContainerKt;

/**
 * Re-invokes BookReaderOverlay. Unlike the page lambda it carries enabled and has only one action
 * callback.
 */
public final class BookReaderOverlayLambda implements qb.n_2 {
    public final BookReaderPageState state;
    public final BookPagesData data;
    public final boolean enabled;
    public final float pageSize;
    public final qb.k_2 onPageChange;
    public final qb.a_2 onFirstAction;
    public final qb.q_2 content;
    public final int changed;

    public BookReaderOverlayLambda(BookReaderPageState bookReaderPageState, BookPagesData bookPagesData, boolean z, float f, qb.k_2 function1, qb.a_2 function0, qb.q_2 function5, int i) {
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
        t0.k_2 composer = (t0.k_2) arg1;
        int i = t0.b_2.A(this.changed | 1);
        BookReaderContainerKt.BookReaderOverlay(this.state, this.data, this.enabled, this.pageSize, this.onPageChange, this.onFirstAction, this.content, composer, i);
        return ab.q_2.a;
    }
}
