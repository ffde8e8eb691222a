/*
 * Four no-argument actions on the main activity, chosen by classId: return the music player
 * container, pop a fragment, restart the app through YLRouter, or call d() on the activity's
 * back-press dispatcher. YLMainActivityContent uses id 3 for its navigation bar.
 */
package li.yapp.sdk.core.presentation.view;

import androidx.fragment.app.FragmentContainerView;

import li.yapp.sdk.config.YLRouter;
import li.yapp.sdk.databinding.ActivityMainBinding;

public final class YLMainActivityAction implements qb.a_2 {
    // Selects which action this instance performs
    public final int classId;
    public final YLMainActivity activity;

    public YLMainActivityAction(YLMainActivity yLMainActivity, int i) {
        this.classId = i;
        this.activity = yLMainActivity;
    }

    @Override
    public final Object invoke() {
        ab.q_2 unit = ab.q_2.a;
        YLMainActivity yLMainActivity = this.activity;
        switch (this.classId) {
            case 0: {
                ActivityMainBinding binding = yLMainActivity.binding;
                // A null binding never returns a value: after rb.l_2.l the code runs throw null,
                // which raises a NullPointerException.
                if (binding == null) {
                    rb.l_2.l("binding");
                    throw null;
                }
                FragmentContainerView musicPlayerContainer = binding.musicPlayerContainer;
                rb.l_2.d(musicPlayerContainer, "musicPlayerContainer");
                return musicPlayerContainer;
            }
            case 1: {
                YLMainActivity.Companion companion = YLMainActivity.Companion;
                yLMainActivity.popFragment();
                return unit;
            }
            case 2:
                YLRouter.Companion.restartApp(yLMainActivity);
                return unit;
            // Any id other than 0 to 2 lands here.
            default:
                yLMainActivity.getOnBackPressedDispatcher().d();
                return unit;
        }
    }
}
