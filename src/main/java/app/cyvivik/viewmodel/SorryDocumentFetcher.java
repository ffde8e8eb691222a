package app.cyvivik.viewmodel;

import app.core.SchedulerHolder;
import app.util.CallbackHolder;
import app.util.ResultUtils;
import app.util.UnitValue;
import app.util.coroutine.Continuation;
import app.util.coroutine.CoroutineSingletons;
import app.util.coroutine.SuspendLambda;
import app.util.function.Function2;

import jp.co.valvilio.pointpartner.cyvivik.sdk.data.local.AppDatabase;
import jp.co.valvilio.pointpartner.cyvivik.sdk.data.local.entity.SorryEntity;

public final class SorryDocumentFetcher extends SuspendLambda implements Function2 {
    public final BarcodeViewModel viewModel;
    public final CallbackHolder sorryState;

    public SorryDocumentFetcher(BarcodeViewModel viewModel, CallbackHolder sorryState,
                                Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.sorryState = sorryState;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new SorryDocumentFetcher(this.viewModel, this.sorryState, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Each invocation builds a fresh instance bound to the given continuation and runs it at
        // once.
        return ((SorryDocumentFetcher) create((SchedulerHolder) scope, (Continuation) continuation)).
                invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Resuming with a failure rethrows it here, before the database is touched.
        ResultUtils.throwOnFailure(result);
        // The read has no suspension point, so it runs on whatever thread the caller's dispatcher
        // uses.
        SorryEntity sorryEntity =
                AppDatabase.Companion.invoke(this.viewModel.application).tokenDAO().getSorryDocument();
        // With no stored entity, the state becomes null, replacing any earlier value.
        this.sorryState.value = sorryEntity != null ?
                sorryEntity.getSorryDocument() : null;
        return UnitValue.INSTANCE;
    }
}
