package app.weldetor.view;

import K6.N7_2;

import hb.j;

import li.yapp.sdk.event.YLCloseTelreTorDialogEvent;
import li.yapp.sdk.features.weldetor.presentation.view.YLWeldetorFragment;

public final class WeldetorCloseSuspendLambda extends j implements qb.n_2 {

    public final YLCloseTelreTorDialogEvent event;

    public final YLWeldetorFragment fragment;

    public WeldetorCloseSuspendLambda(YLWeldetorFragment fragment, YLCloseTelreTorDialogEvent event, fb.c_2 continuation) {
        super(2, continuation);
        this.event = event;
        this.fragment = fragment;
    }

    @Override
    public final fb.c_2 create(Object obj, fb.c_2 continuation) {
        return new WeldetorCloseSuspendLambda(this.fragment, this.event, continuation);
    }

    @Override // qb.n_2
    public final Object invoke(Object obj, Object obj2) {
        // Each call builds a fresh instance, so coroutine state is never shared. The body never
        // suspends, so unit is returned directly.
        WeldetorCloseSuspendLambda lambda = (WeldetorCloseSuspendLambda) create((pc.v_2) obj, (fb.c_2) obj2);
        ab.q_2 unit = ab.q_2.a;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        gb.a_2 suspended = gb.a_2.COROUTINE_SUSPENDED;
        N7_2.b(obj);
        YLWeldetorFragment weldetorFragment = this.fragment;
        // The flag is cleared on every close, and before the cancel callback runs.
        weldetorFragment.isTelreTorDialogShowing = false;
        if (this.event.isCancelled()) {
            // onTelreTorDialogCancelled runs only for a cancelled event.
            weldetorFragment.onTelreTorDialogCancelled();
        }
        return ab.q_2.a;
    }
}
