/*
 * Coroutine body that reads the stored sorry document from the app database of the view model's
 * application. It puts the text, or null when no entity is stored, into a shared reference cell.
 * create builds a fresh copy bound to a continuation with the same view model and cell, and invoke
 * runs that copy at once. invokeSuspend does the read on the calling thread and never returns the
 * suspended marker.
 */
package app.cyvivik.viewmodel;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;

import kotlinx.coroutines.CoroutineScope;

import jp.co.valvilio.pointpartner.cyvivik.sdk.data.local.AppDatabase;
import jp.co.valvilio.pointpartner.cyvivik.sdk.data.local.entity.SorryEntity;

public final class SorryDocumentFetcher extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BarcodeViewModel viewModel;
    public final Ref.ObjectRef sorryState;

    public SorryDocumentFetcher(BarcodeViewModel viewModel, Ref.ObjectRef sorryState,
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
        return ((SorryDocumentFetcher) create((CoroutineScope) scope, (Continuation) continuation)).
                invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure carried in the resumption result is rethrown before the database is touched.
        ResultKt.throwOnFailure(result);
        SorryEntity sorryEntity =
                AppDatabase.Companion.invoke(this.viewModel.application).tokenDAO().getSorryDocument();
        // The document goes out through the shared cell, because the return value is always Unit.
        this.sorryState.element = sorryEntity != null ?
                sorryEntity.getSorryDocument() : null;
        return Unit.INSTANCE;
    }
}
