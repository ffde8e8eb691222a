package app.bookreader.ui;

import li.yapp.sdk.features.ebook.domain.entity.BookPagesData;
import li.yapp.sdk.features.ebook.presentation.model.BookReaderPageState;
import li.yapp.sdk.features.ebook.presentation.view.composable.BookReaderContainerKt;

/**
 * Re-invokes BookReaderPage with the arguments it captured. The second invoke argument is ignored.
 */
public final class BookReaderPageLambda implements qb.n_2 {
    public final BookReaderPageState state;
    public final BookPagesData data;
    public final float pageSize;
    public final qb.k_2 onPageChange;
    public final qb.a_2 onFirstAction;
    public final qb.a_2 onSecondAction;
    public final qb.q_2 content;
    public final int changed;

    public BookReaderPageLambda(BookReaderPageState bookReaderPageState, BookPagesData bookPagesData, float f, qb.k_2 function1, qb.a_2 function0, qb.a_2 function02, qb.q_2 function5, int i) {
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
        t0.k_2 composer = (t0.k_2) arg1;
        // Bit 1 is set on the captured flags before they go through t0.b_2.A. The restart lambdas
        // below do the same.
        int i = t0.b_2.A(this.changed | 1);
        BookReaderContainerKt.BookReaderPage(this.state, this.data, this.pageSize, this.onPageChange, this.onFirstAction, this.onSecondAction, this.content, composer, i);
        return ab.q_2.a;
    }
}
