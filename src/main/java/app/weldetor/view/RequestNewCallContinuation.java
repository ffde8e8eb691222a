/*
 * Holds the state of YLWeldetorFragment's new-call request. On resume it stores the result, sets
 * the resume flag in label and calls _access$requestNewCall_0E7RQCE again with null arguments and
 * itself.
 */
package app.weldetor.view;

import li.yapp.sdk.features.weldetor.presentation.view.YLWeldetorFragment;

public final class RequestNewCallContinuation extends hb.c_2 {

    public Object result;

    public int label;

    public final YLWeldetorFragment fragment;

    public RequestNewCallContinuation(YLWeldetorFragment fragment, fb.c_2 continuation) {
        super(continuation);
        this.fragment = fragment;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit so the suspending call knows it is being resumed.
        this.label |= Integer.MIN_VALUE;
        Object newCall = YLWeldetorFragment._access$requestNewCall_0E7RQCE(this.fragment, null, null, this);
        // The suspension marker passes through unchanged; any finished value is wrapped in ab.l_2.
        return newCall == gb.a_2.COROUTINE_SUSPENDED ? newCall : new ab.l_2(newCall);
    }
}
