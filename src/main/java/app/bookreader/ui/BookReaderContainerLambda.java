package app.bookreader.ui;

import li.yapp.sdk.features.ebook.domain.entity.BookPagesData;
import li.yapp.sdk.features.ebook.presentation.model.BookReaderPageState;
import li.yapp.sdk.features.ebook.presentation.view.composable.BookReaderContainerKt;

/**
 * Re-invokes BookReaderContent. The data comes before the state here, unlike the page and overlay
 * lambdas, so keep the field order when editing.
 */
public final class BookReaderContainerLambda implements qb.n_2 {
    public final BookPagesData data;
    public final BookReaderPageState state;
    public final qb.k_2 onPageChange;
    public final qb.a_2 onFirstAction;
    public final qb.a_2 onSecondAction;
    public final qb.q_2 content;
    public final int changed;

    public BookReaderContainerLambda(BookPagesData bookPagesData, BookReaderPageState bookReaderPageState, qb.k_2 onPageChange, qb.a_2 function0, qb.a_2 function02, qb.q_2 function5, int i) {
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
        t0.k_2 composer = (t0.k_2) arg1;
        int i = t0.b_2.A(this.changed | 1);
        BookReaderContainerKt.BookReaderContent(this.data, this.state, this.onPageChange, this.onFirstAction, this.onSecondAction, this.content, composer, i);
        return ab.q_2.a;
    }
}
