/*
 * Coroutine body that handles a TelreTor dialog close event. It clears the fragment's
 * isTelreTorDialogShowing flag, and if the event is cancelled it calls the fragment's cancel
 * handler. create copies the fragment and event into a fresh instance bound to a new continuation.
 * invoke builds that copy and runs its body at once.
 */
package app.weldetor.view;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import li.yapp.sdk.event.YLCloseTelreTorDialogEvent;
import li.yapp.sdk.features.weldetor.presentation.view.YLWeldetorFragment;

public final class WeldetorCloseSuspendLambda extends SuspendLambda implements Function2<Object, Object, Object> {

    public final YLCloseTelreTorDialogEvent event;

    public final YLWeldetorFragment fragment;

    public WeldetorCloseSuspendLambda(YLWeldetorFragment fragment, YLCloseTelreTorDialogEvent event, Continuation continuation) {
        // The arity of 2 matches the Function2 shape that invoke uses, a scope plus a
        // continuation.
        super(2, continuation);
        this.event = event;
        this.fragment = fragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new WeldetorCloseSuspendLambda(this.fragment, this.event, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        WeldetorCloseSuspendLambda lambda = (WeldetorCloseSuspendLambda) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // The body contains no suspension point, so invoke returns Unit without looking at the
        // result of invokeSuspend.
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure passed in as the resume value is rethrown here, before any fragment state
        // changes.
        ResultKt.throwOnFailure(obj);
        YLWeldetorFragment weldetorFragment = this.fragment;
        weldetorFragment.isTelreTorDialogShowing = false;
        if (this.event.isCancelled()) {
            // onTelreTorDialogCancelled runs only for a cancelled event.
            weldetorFragment.onTelreTorDialogCancelled();
        }
        return Unit.INSTANCE;
    }
}
