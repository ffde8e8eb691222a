/*
 * Coroutine body for the popup's launched effect. When run, it checks the incoming result for
 * failure and then calls onDismiss with the captured popup, without suspending. create builds a
 * copy with the same captures for a new continuation, and invoke creates such a copy and runs it
 * at once.
 */
package app.bookreader.ui;

import base.UnitValue;
import common.ResultChecks;
import concurrency.SchedulerHolder;
import continuations.Continuation;
import coroutines.SuspendLambda;
import functions.Function1;
import functions.Function2;
import suspension.CoroutineSingletons;

import li.yapp.sdk.features.ebook.domain.entity.Popup;

public final class PopupEffect extends SuspendLambda implements Function2 {
    public final Function1 $onDismiss;
    public final Popup $popup;

    public PopupEffect(Function1 function1, Popup popup, Continuation continuation) {
        super(2, continuation);
        this.$onDismiss = function1;
        this.$popup = popup;
    }

    @Override // SuspendLambda
    public final Continuation create(Object obj, Continuation continuation) {
        return new PopupEffect(this.$onDismiss, this.$popup, continuation);
    }

    @Override // Function2
    public final Object invoke(Object obj, Object obj2) {
        // The first argument is cast to SchedulerHolder but not used after create.
        PopupEffect popupEffect = (PopupEffect) create((SchedulerHolder) obj, (Continuation) obj2);
        UnitValue unit = UnitValue.INSTANCE;
        popupEffect.invokeSuspend(unit);
        return unit;
    }

    @Override // SuspendLambda
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure result throws here, so onDismiss is not called; otherwise it is called once
        // per run.
        ResultChecks.throwOnFailure(obj);
        this.$onDismiss.invoke(this.$popup);
        return UnitValue.INSTANCE;
    }
}
