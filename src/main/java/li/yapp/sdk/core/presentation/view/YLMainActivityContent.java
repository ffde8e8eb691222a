/*
 * Renders the main activity's composable content from three bodies chosen by classId. Id 1 and the
 * default each wrap a different body, YLMainActivityThemedContent or YLMainActivityThemedView, in
 * the theme composable, while id 0 builds the navigation bar. The bar's inputs come from four
 * view-model streams and the back-press dispatcher's enabled-callback stream. Each stream is
 * passed through j0_2.d with the composer and read through getValue on every run.
 */
package li.yapp.sdk.core.presentation.view;

import K6.j0_2;

import java.util.List;

import li.yapp.sdk.core.presentation.extension.ComponentActivityBackPressedExtKt;
import li.yapp.sdk.core.presentation.view.composable.navigationbar.NavigationBarKt;
import li.yapp.sdk.core.presentation.view.composable.theme.YappliThemeKt;

import t0.R0_2;

public final class YLMainActivityContent implements qb.n_2 {
    // Selects which composable body this instance renders
    public final int classId;
    public final YLMainActivity activity;

    public YLMainActivityContent(YLMainActivity yLMainActivity, int i) {
        this.classId = i;
        this.activity = yLMainActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.classId) {
            case 0: {
                t0.k_2 composer = (t0.k_2) obj;
                // This is the same early return as the other bodies: when obj2 masked with 11
                // equals 2 (for example 6) and composerImpl.y() is true, it returns after Q() with
                // no bar drawn.
                if ((((Number) obj2).intValue() & 11) == 2) {
                    t0.o_2 composerImpl = (t0.o_2) composer;
                    if (composerImpl.y()) {
                        composerImpl.Q();
                        return ab.q_2.a;
                    }
                }
                YLMainActivity yLMainActivity = this.activity;
                R0_2 title = j0_2.d(yLMainActivity.getViewModel().getNavigationBarTitle(), composer);
                R0_2 leftButtons = j0_2.d(yLMainActivity.getViewModel().getNavigationBarLeftButtons(), composer);
                R0_2 rightButtons = j0_2.d(yLMainActivity.getViewModel().getNavigationBarRightButtons(), composer);
                R0_2 tabBarSelectionIsHome = j0_2.d(yLMainActivity.getViewModel().getTabBarSelectionIsHome(), composer);
                R0_2 hasEnabledCallbacks = j0_2.d(ComponentActivityBackPressedExtKt.getObservableBackPressedDispatcher(yLMainActivity)
                        .getHasEnabledCallbacks(), composer);
                // The casts are checked only at run time, so a stream emitting another type fails
                // with ClassCastException here, while a null value passes through the cast
                // unchanged. Items passed back by the bar go to YLMainActivityNavigationCallback
                // id 1, which forwards them to the view model. The other action is
                // YLMainActivityAction id 3, which calls d() on the back-press dispatcher.
                NavigationBarKt.NavigationBar((String) title.getValue(), (List) leftButtons.getValue(),
                        (List) rightButtons.getValue(), (Boolean) tabBarSelectionIsHome.getValue(), (Boolean) hasEnabledCallbacks.getValue(),
                        new YLMainActivityNavigationCallback(yLMainActivity, 1), new YLMainActivityAction(yLMainActivity, 3), composer, 576);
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
                YappliThemeKt.YappliTheme(null, B0.g_2.e(2069155105, new YLMainActivityThemedContent(this.activity), composer), composer, 48, 1);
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
                YappliThemeKt.YappliTheme(null, B0.g_2.e(273687754, new YLMainActivityThemedView(this.activity), composer), composer, 48, 1);
                return ab.q_2.a;
            }
        }
    }
}
