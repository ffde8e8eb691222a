/*
 * Continuation subclass whose resumption re-enters the activity's permission request through
 * YLMainActivity._access$requestPermissions, passing itself.
 */
package li.yapp.sdk.core.presentation.view;

public final class YLMainActivityPermissionContinuation extends hb.c_2 {
    public final YLMainActivity activity;
    public YLMainActivity activity2;
    public boolean requestingFlag;
    public Object result;
    public int state;

    public YLMainActivityPermissionContinuation(YLMainActivity yLMainActivity, fb.c_2 continuation) {
        super(continuation);
        this.activity = yLMainActivity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Stores the resumed value and sets the sign bit of state, keeping its lower bits, before
        // the call. The call's return value is passed back as is.
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        Object requestPermissions;
        requestPermissions = YLMainActivity._access$requestPermissions(this.activity, this);
        return requestPermissions;
    }
}
