/*
 * Continuation subclass whose resumption re-enters the owning activity's awaitReenterTransition
 * with itself as the continuation.
 */
package li.yapp.sdk.core.presentation.view;

public final class TransitionReenterContinuation extends hb.c_2 {
    public final TransitionOwnerActivity activity;
    public Object result;
    public int state;
    public xc.c_2 transition;

    public TransitionReenterContinuation(TransitionOwnerActivity transitionOwnerActivity, fb.c_2 continuation) {
        super(continuation);
        this.activity = transitionOwnerActivity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Stores the resumed value and sets the sign bit of state, keeping its lower bits, then
        // returns whatever the call returns.
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        Object awaitReenterTransition;
        awaitReenterTransition = this.activity.awaitReenterTransition(this);
        return awaitReenterTransition;
    }
}
