/*
 * Coroutine body that reacts to the screen state read from a shared holder. A Prepared state
 * starts loading through the view model, a Finished state runs onFinished, and any other state
 * does nothing. It checks the incoming result first and never suspends. create copies the three
 * captures for a new continuation, and invoke builds one and runs it at once.
 */
package app.bookreader.ui;

import base.UnitValue;
import common.ResultChecks;
import concurrency.SchedulerHolder;
import continuations.Continuation;
import coroutines.SuspendLambda;
import functions.Function0;
import functions.Function2;
import runtime.StateHolder;
import suspension.CoroutineSingletons;

import li.yapp.sdk.features.ebook.presentation.view.composable.BookReaderScreenKt;
import li.yapp.sdk.features.ebook.presentation.viewmodel.BookReaderViewModel;

public final class StateLaunchEffect extends SuspendLambda implements Function2 {
    /**
     * Called only when the holder reports a Finished state.
     */
    public final Function0 onFinished;
    public final StateHolder stateHolder;
    public final BookReaderViewModel viewModel;

    public StateLaunchEffect(BookReaderViewModel bookReaderViewModel, Function0 function0, StateHolder holder, Continuation continuation) {
        super(2, continuation);
        this.viewModel = bookReaderViewModel;
        this.onFinished = function0;
        this.stateHolder = holder;
    }

    @Override // SuspendLambda
    public final Continuation create(Object obj, Continuation continuation) {
        StateHolder holder = this.stateHolder;
        return new StateLaunchEffect(this.viewModel, this.onFinished, holder, continuation);
    }

    @Override // Function2
    public final Object invoke(Object obj, Object obj2) {
        StateLaunchEffect stateLaunchEffect = (StateLaunchEffect) create((SchedulerHolder) obj, (Continuation) obj2);
        UnitValue unit = UnitValue.INSTANCE;
        stateLaunchEffect.invokeSuspend(unit);
        return unit;
    }

    @Override // SuspendLambda
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure result throws, so neither loadData nor onFinished runs.
        ResultChecks.throwOnFailure(obj);
        StateHolder holder = this.stateHolder;
        // The holder is read again for each test, so each check sees the value at that moment. For
        // example, a Loaded state fails both tests and nothing happens.
        if (BookReaderScreenKt._access$BookReaderScreen$lambda$12$lambda$0(holder) instanceof BookReaderViewModel.State.Prepared) {
            this.viewModel.loadData();
        } else if (BookReaderScreenKt._access$BookReaderScreen$lambda$12$lambda$0(holder) instanceof BookReaderViewModel.State.Finished) {
            this.onFinished.invoke();
        }
        return UnitValue.INSTANCE;
    }
}
