package app.bookreader.ui;

import li.yapp.sdk.features.ebook.domain.entity.BookPagesData;
import li.yapp.sdk.features.ebook.presentation.model.BookReaderPageState;
import li.yapp.sdk.features.ebook.presentation.view.composable.BookReaderContainerKt;

/**
 * Re-invokes BookReaderSection. Three booleans and two pairs of same-typed callbacks are passed by
 * position, so swapping them still compiles but changes behaviour.
 */
public final class BookReaderSectionLambda implements qb.n_2 {
    public final BookPagesData data;
    public final BookReaderPageState state;
    public final boolean showControls;
    public final boolean hasPrevious;
    public final boolean hasNext;
    public final qb.a_2 onPrevious;
    public final qb.a_2 onNext;
    public final qb.n_2 header;
    public final qb.n_2 footer;
    public final int changed;

    public BookReaderSectionLambda(BookPagesData bookPagesData, BookReaderPageState bookReaderPageState, boolean z, boolean z2, boolean z3, qb.a_2 function0, qb.a_2 function02, qb.n_2 function2, qb.n_2 function22, int i) {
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
        t0.k_2 composer = (t0.k_2) arg1;
        int i = t0.b_2.A(this.changed | 1);
        qb.n_2 function2 = this.header;
        qb.n_2 function22 = this.footer;
        BookReaderContainerKt.BookReaderSection(this.data, this.state, this.showControls, this.hasPrevious, this.hasNext, this.onPrevious, this.onNext, function2, function22, composer, i);
        return ab.q_2.a;
    }
}
