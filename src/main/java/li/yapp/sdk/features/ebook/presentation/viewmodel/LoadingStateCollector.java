package li.yapp.sdk.features.ebook.presentation.viewmodel;

import checks.ResultChecks;

import unit.UnitValue;

import continuation.Continuation;

import suspendable.SuspendLambda;

import suspension.CoroutineSingletons;

import functions.Function2;

import li.yapp.sdk.features.ebook.domain.entity.BookDataLoadingState;

import flow.MutableStateFlow;
import flow.PlayerCallbacks;

// Mirrors the loading progress of the book data into the reader state.
public final class LoadingStateCollector extends SuspendLambda implements Function2 {
    public Object value;
    public final BookReaderViewModel viewModel;

    public LoadingStateCollector(BookReaderViewModel bookReaderViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = bookReaderViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        LoadingStateCollector loadingStateCollector = new LoadingStateCollector(this.viewModel, continuation);
        // The emitted loading state is stored here and read back by invokeSuspend, so create must
        // run before invokeSuspend.
        loadingStateCollector.value = obj;
        return loadingStateCollector;
    }

    @Override
    public final Object invoke(Object bookDataLoadingState, Object continuation) {
        LoadingStateCollector collector = (LoadingStateCollector) create(bookDataLoadingState, (Continuation) continuation);
        UnitValue unitValue = UnitValue.INSTANCE;
        collector.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultChecks.throwOnFailure(obj);
        BookDataLoadingState bookDataLoadingState = (BookDataLoadingState) this.value;
        // Only Loading emissions update the reader state. Any other loading state is ignored here
        // and leaves the current state unchanged.
        if (bookDataLoadingState instanceof BookDataLoadingState.Loading) {
            MutableStateFlow mutableStateFlow = BookReaderViewModel.access$get_state$p(this.viewModel);
            // The progress value is copied unchanged from the emitted state into State.Loading.
            BookReaderViewModel.State.Loading loading = new BookReaderViewModel.State.Loading(((BookDataLoadingState.Loading) bookDataLoadingState).getProgress());
            PlayerCallbacks stateFlow = (PlayerCallbacks) mutableStateFlow;
            stateFlow.updateState(null, loading);
        }
        return UnitValue.INSTANCE;
    }
}
