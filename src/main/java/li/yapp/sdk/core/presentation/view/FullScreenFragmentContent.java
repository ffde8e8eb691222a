/*
 * Builds the full-screen activity's composable tree from three bodies in one class, chosen by
 * classId. The default body applies the theme around a classId 1 instance. That instance draws the
 * application background and hands h1_2.a two things: a classId 0 instance for the navigation bar
 * and a FullScreenPaddingContent for the main area. Every instance reads the same activity, whose
 * flag, title and back-stack flow drive the bar.
 */
package li.yapp.sdk.core.presentation.view;

import K6.j0_2;

import li.yapp.sdk.core.presentation.view.composable.ApplicationBackgroundKt;
import li.yapp.sdk.core.presentation.view.composable.navigationbar.FullScreenNavigationBarKt;
import li.yapp.sdk.core.presentation.view.composable.theme.YappliThemeKt;

import r0.h1_2;

import t0.R0_2;

public final class FullScreenFragmentContent implements qb.n_2 {
    // Selects which composable body this instance renders
    public final int classId;
    public final FullScreenFragmentActivity activity;

    public FullScreenFragmentContent(FullScreenFragmentActivity fullScreenFragmentActivity, int i) {
        this.classId = i;
        this.activity = fullScreenFragmentActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.classId) {
            case 0: {
                t0.k_2 composer = (t0.k_2) obj;
                // Masking with 11 keeps bits 0, 1 and 3. A value such as 2 or 6 gives 2, and if
                // composerImpl.y() is true the body returns after composerImpl.Q() without
                // drawing. A value of 3 gives 3 and always draws.
                if ((((Number) obj2).intValue() & 11) == 2) {
                    t0.o_2 composerImpl = (t0.o_2) composer;
                    if (composerImpl.y()) {
                        composerImpl.Q();
                        return ab.q_2.a;
                    }
                }
                FullScreenFragmentActivity fullScreenFragmentActivity = this.activity;
                // With the flag off nothing is emitted here, so the bar slot stays empty and the
                // body still returns unit.
                if (fullScreenFragmentActivity.getShowNavigationBar()) {
                    R0_2 backStackEntryCount = j0_2.d(FullScreenFragmentActivity.access$getBackStackEntryCountFlow$p(fullScreenFragmentActivity), composer);
                    // The back control is enabled only when the collected back-stack count is
                    // above zero, so a count of 0 gives false and 2 gives true. Actions 3 and 4
                    // are passed as the bar's two callbacks.
                    FullScreenNavigationBarKt.FullScreenNavigationBar(FullScreenFragmentActivity._access$getNavigationBarTitle(fullScreenFragmentActivity), ((Number) backStackEntryCount.getValue()).intValue() > 0, new FullScreenFragmentActivityAction(fullScreenFragmentActivity, 3), new FullScreenFragmentActivityAction(fullScreenFragmentActivity, 4), composer, 0);
                }
                return ab.q_2.a;
            }
            case 1: {
                t0.k_2 composer = (t0.k_2) obj;
                if ((((Number) obj2).intValue() & 11) == 2) {
                    t0.o_2 composerImpl = (t0.o_2) composer;
                    if (composerImpl.y()) {
                        composerImpl.Q();
                        return ab.q_2.a;
                    }
                }
                // The background is emitted before h1_2.a, so it comes first among this body's
                // children.
                ApplicationBackgroundKt.ApplicationBackground(null, composer, 0, 1);
                FullScreenFragmentActivity fullScreenFragmentActivity = this.activity;
                h1_2.a(null, null, B0.g_2.e(1108849026, new FullScreenFragmentContent(fullScreenFragmentActivity, 0), composer), null, null, null, 0,
                        false, null, false, null, 0.0F, 0L, 0L, 0L, N0.o_2.l, 0L,
                        B0.g_2.e(-1597631511, new FullScreenPaddingContent(fullScreenFragmentActivity), composer), composer, 384, 12779520, 98299);
                return ab.q_2.a;
            }
            default: {
                t0.k_2 composer = (t0.k_2) obj;
                if ((((Number) obj2).intValue() & 11) == 2) {
                    t0.o_2 composerImpl = (t0.o_2) composer;
                    if (composerImpl.y()) {
                        composerImpl.Q();
                        return ab.q_2.a;
                    }
                }
                YappliThemeKt.YappliTheme(null, B0.g_2.e(569622375, new FullScreenFragmentContent(this.activity, 1), composer), composer, 48, 1);
                return ab.q_2.a;
            }
        }
    }
}
