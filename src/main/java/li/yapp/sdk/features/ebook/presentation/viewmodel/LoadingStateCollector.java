/*
 * Runs once for each BookDataLoadingState emitted to it. create puts the emitted state into value
 * on a fresh copy, invoke runs that copy at once, and invokeSuspend reads value back. Only Loading
 * states write BookReaderViewModel.State.Loading, with the same progress, into the view model's
 * _state flow; every other state leaves _state as it was.
 */
package li.yapp.sdk.features.ebook.presentation.viewmodel;

import kotlin.ResultKt;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.jvm.functions.Function2;

import li.yapp.sdk.features.ebook.domain.entity.BookDataLoadingState;

import kotlinx.coroutines.flow.MutableStateFlow;

// Mirrors the loading progress of the book data into the reader state.
public final class LoadingStateCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object value;
    public final BookReaderViewModel viewModel;

    public LoadingStateCollector(BookReaderViewModel bookReaderViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = bookReaderViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        LoadingStateCollector loadingStateCollector = new LoadingStateCollector(this.viewModel, continuation);
        // The emitted state reaches invokeSuspend only through this field, so each emission works
        // on its own copy rather than on this object.
        loadingStateCollector.value = obj;
        return loadingStateCollector;
    }

    @Override
    public final Object invoke(Object bookDataLoadingState, Object continuation) {
        LoadingStateCollector collector = (LoadingStateCollector) create(bookDataLoadingState, (Continuation) continuation);
        Unit unitValue = Unit.INSTANCE;
        collector.invokeSuspend(unitValue);
        // The result of invokeSuspend is not used; invoke returns Unit itself, which is also what
        // the body returns when it finishes.
        return unitValue;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        BookDataLoadingState bookDataLoadingState = (BookDataLoadingState) this.value;
        // Example: Loading with progress 40 sets _state to State.Loading(40). A null or
        // non-Loading state fails this test, and nothing is written.
        if (bookDataLoadingState instanceof BookDataLoadingState.Loading) {
            MutableStateFlow mutableStateFlow = this.viewModel._state;
            BookReaderViewModel.State.Loading loading = new BookReaderViewModel.State.Loading(((BookDataLoadingState.Loading) bookDataLoadingState).getProgress());
            mutableStateFlow.setValue(loading);
        }
        return Unit.INSTANCE;
    }
}
