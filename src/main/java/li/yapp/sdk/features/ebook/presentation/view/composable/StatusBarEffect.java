/*
 * Runs as a coroutine body that never suspends. invoke makes a fresh copy through create and runs
 * invokeSuspend at once. invokeSuspend builds a TypedHolder from the window and its decor view,
 * then branches on the StatusBarState in the CallbackHolder: Hidden calls hide, and Shown calls
 * show and passes to setConsentEnabled whether the style is LIGHT.
 */
package li.yapp.sdk.features.ebook.presentation.view.composable;

import app.versions.TypedHolder;

import checks.ResultChecks;

import insets.StatusBarControl;

import unit.UnitValue;

import android.app.Activity;
import android.view.View;
import android.view.Window;

import continuation.Continuation;

import suspendable.SuspendLambda;

import suspension.CoroutineSingletons;

import kotlin.NoWhenBranchMatchedException;

import li.yapp.sdk.core.domain.entity.StatusBarStyleType;

import functions.Function2;

import intrinsics.CallbackHolder;
import intrinsics.Intrinsics;

// Applies the current status bar state to the activity's window.
public final class StatusBarEffect extends SuspendLambda implements Function2 {
    public final Activity $activity;
    public final CallbackHolder $statusBarState;

    public StatusBarEffect(Activity activity, CallbackHolder callbackHolder, Continuation continuation) {
        super(2, continuation);
        this.$activity = activity;
        this.$statusBarState = callbackHolder;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new StatusBarEffect(this.$activity, this.$statusBarState, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        StatusBarEffect effect = (StatusBarEffect) create(scope, (Continuation) continuation);
        UnitValue unitValue = UnitValue.INSTANCE;
        effect.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultChecks.throwOnFailure(result);
        Activity activity = this.$activity;
        TypedHolder controller;
        // Without an activity, controller stays null and every hide, show and setConsentEnabled
        // call below is skipped, but the state is still checked.
        if (activity != null) {
            Window window = activity.getWindow();
            View decorView = activity.getWindow().getDecorView();
            controller = new TypedHolder(window, decorView);
        } else {
            controller = null;
        }
        CallbackHolder holder = this.$statusBarState;
        StatusBarState state = (StatusBarState) holder.value;
        if (Intrinsics.areEqual(state, StatusBarState.Hidden.INSTANCE)) {
            if (controller != null) {
                ((StatusBarControl) controller.value).hide();
            }
        } else {
            // A null state, or any state other than Hidden and Shown, ends here: areEqual(null,
            // Hidden) is false and null is never an instance of Shown.
            if (!(state instanceof StatusBarState.Shown)) {
                throw new NoWhenBranchMatchedException();
            }
            if (controller != null) {
                ((StatusBarControl) controller.value).show();
            }
            if (controller != null) {
                // holder.value is read again here. Example: Shown with style LIGHT gives
                // setConsentEnabled(true); any other style gives false.
                controller.setConsentEnabled(((StatusBarState.Shown) holder.value).getStyle() == StatusBarStyleType.LIGHT);
            }
        }
        return UnitValue.INSTANCE;
    }
}
