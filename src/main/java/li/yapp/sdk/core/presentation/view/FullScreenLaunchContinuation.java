/*
 * Continuation subclass whose resumption re-enters launchFullScreenFragmentActivity with itself as
 * the continuation argument.
 */
package li.yapp.sdk.core.presentation.view;

import android.app.Activity;

import java.util.List;

import li.yapp.sdk.core.presentation.view.model.FullScreenTransitionAnimation;

public final class FullScreenLaunchContinuation extends hb.c_2 {
    public Activity activity;
    public s2.B_2 fragment;
    public List items;
    public Object result;
    public FullScreenTransitionAnimation transitionAnimation;
    public f.d_2 scope;
    public int state;

    public FullScreenLaunchContinuation(fb.c_2 continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Stores the resumed value and sets the sign bit of state, keeping its lower bits, before
        // the call. Every other argument is null or false, and the call's result is returned
        // unchanged.
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        Object launchFullScreenFragmentActivity;
        launchFullScreenFragmentActivity = FullScreenFragmentActivityKt.launchFullScreenFragmentActivity(null, null, null, false, null, null, this);
        return launchFullScreenFragmentActivity;
    }
}
