/*
 * Holds the state of YLWeldetorFragment's stamp request. On each resume it records the result,
 * sets the resume flag in label and re-enters _access$requestPutStamp with two null arguments and
 * itself.
 */
package app.weldetor.view;

import li.yapp.sdk.features.weldetor.presentation.view.YLWeldetorFragment;

public final class PutStampContinuation extends hb.c_2 {

    public YLWeldetorFragment spilledFragment;

    public Object spilledValue;

    public Object result;

    public int label;

    public final YLWeldetorFragment fragment;

    public PutStampContinuation(YLWeldetorFragment fragment, fb.c_2 continuation) {
        super(continuation);
        this.fragment = fragment;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit so the suspending call knows it is being resumed.
        this.label |= Integer.MIN_VALUE;
        // Unlike the new-call continuation, the value from the call is returned directly, without
        // a check for the suspension marker and without wrapping.
        return YLWeldetorFragment._access$requestPutStamp(this.fragment, null, null, this);
    }
}
