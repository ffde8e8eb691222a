/*
 * Runs the onVisible callback when a BookReaderContainerKt accessor reports the shared
 * visibleState holder as true. create copies the two captured values into a fresh instance with
 * the given continuation. invoke builds such a copy and runs invokeSuspend on it, and
 * invokeSuspend does the check.
 */
package app.bookreader.ui;

import K6.N7_2;

import li.yapp.sdk.features.ebook.presentation.view.composable.BookReaderContainerKt;

public final class BookContentsLaunchedEffect extends hb.j implements qb.n_2 {
    public final qb.a_2 onVisible;
    public final t0.X_2 visibleState;

    public BookContentsLaunchedEffect(qb.a_2 function0, t0.X_2 stateHolder, fb.c_2 continuation) {
        super(2, continuation);
        this.onVisible = function0;
        this.visibleState = stateHolder;
    }

    @Override
    public final fb.c_2 create(Object obj, fb.c_2 continuation) {
        return new BookContentsLaunchedEffect(this.onVisible, this.visibleState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        BookContentsLaunchedEffect bookContentsEffect = (BookContentsLaunchedEffect) create(obj, (fb.c_2) obj2);
        ab.q_2 unitValue = ab.q_2.a;
        bookContentsEffect.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // N7_2.b is given the incoming value before the state is checked, so the callback is
        // reached only after that call returns.
        N7_2.b(obj);
        if (BookReaderContainerKt._access$BookContents_jIwJxvA$lambda$101(this.visibleState)) {
            this.onVisible.invoke();
        }
        return ab.q_2.a;
    }
}
