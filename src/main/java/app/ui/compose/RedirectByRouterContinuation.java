/*
 * Holds the suspended state of YLRedirectFragment's redirectByRouter: invokeSuspend stores the
 * result, sets label's top bit (1 becomes -2147483647), and re-enters that method through its
 * accessor with this continuation.
 */
package app.ui.compose;

import li.yapp.sdk.features.redirect.presentation.view.YLRedirectFragment;

public final class RedirectByRouterContinuation extends hb.c_2 {
    public YLRedirectFragment L$0;
    public int label;
    public Object result;
    public final YLRedirectFragment this$0;

    public RedirectByRouterContinuation(YLRedirectFragment fragment, fb.c_2 completion) {
        super(completion);
        this.this$0 = fragment;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        this.label |= Integer.MIN_VALUE;
        return YLRedirectFragment._access$redirectByRouter(this.this$0, null, this);
    }
}
