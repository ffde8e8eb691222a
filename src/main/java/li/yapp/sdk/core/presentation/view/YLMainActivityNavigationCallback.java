/*
 * Single-argument callbacks that forward values to the main activity's view model. Id 0 hands a
 * title string to updateNavigationBarTitle, and any other id hands a NavigationItem, together with
 * the activity, to onNavigationBarButtonClick.
 */
package li.yapp.sdk.core.presentation.view;

import li.yapp.sdk.core.domain.entity.NavigationItem;

public final class YLMainActivityNavigationCallback implements qb.k_2 {
    // Selects which callback body this instance runs
    public final int classId;
    public final YLMainActivity activity;

    public YLMainActivityNavigationCallback(YLMainActivity yLMainActivity, int i) {
        this.classId = i;
        this.activity = yLMainActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        ab.q_2 unit = ab.q_2.a;
        YLMainActivity yLMainActivity = this.activity;
        switch (this.classId) {
            case 0: {
                String title = (String) obj;
                YLMainActivity.Companion companion = YLMainActivity.Companion;
                rb.l_2.e(title, "it");
                yLMainActivity.getViewModel().updateNavigationBarTitle(title);
                return unit;
            }
            default: {
                // YLMainActivityContent creates id 1, so the navigation bar's item callbacks end
                // up here. An argument that is not a NavigationItem fails the cast.
                NavigationItem item = (NavigationItem) obj;
                rb.l_2.e(item, "it");
                yLMainActivity.getViewModel().onNavigationBarButtonClick(yLMainActivity, item);
                return unit;
            }
        }
    }
}
