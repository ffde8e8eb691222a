/*
 * Gives a coupon list cell's views by field: title, summary, the expiration and used labels with
 * their dates, the favorite switch, the registration container and a mask view. inflate builds the
 * tree from cell_coupon_list with parent's layout params, adds it to parent only if attachToParent
 * is true, then hands it to bind. bind looks up every id once, and a missing id leaves that field
 * null while a root that is not a FrameLayout throws ClassCastException.
 */
package li.yapp.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import li.yapp.sdk.R;
import li.yapp.sdk.core.presentation.view.customview.FavoriteSwitchView;

/**
 * View binding of res/layout/cell_coupon_list.xml: the layout's root and its views with an id.
 */
public final class CellCouponListBinding {
    private final FrameLayout rootView;
    public final TextView title;
    public final TextView summary;
    public final TextView expirationDateLabel;
    public final TextView expirationDate;
    public final TextView expirationUsedLabel;
    public final TextView expirationUsedDate;
    public final FavoriteSwitchView favorite;
    public final FrameLayout registrationContainer;
    public final View mask;

    private CellCouponListBinding(FrameLayout rootView, TextView title, TextView summary,
            TextView expirationDateLabel, TextView expirationDate, TextView expirationUsedLabel,
            TextView expirationUsedDate, FavoriteSwitchView favorite, FrameLayout registrationContainer,
            View mask) {
        this.rootView = rootView;
        this.title = title;
        this.summary = summary;
        this.expirationDateLabel = expirationDateLabel;
        this.expirationDate = expirationDate;
        this.expirationUsedLabel = expirationUsedLabel;
        this.expirationUsedDate = expirationUsedDate;
        this.favorite = favorite;
        this.registrationContainer = registrationContainer;
        this.mask = mask;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static CellCouponListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the root take layout params from it while the binding,
        // not the inflater, decides whether to add it; true with a null parent throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.cell_coupon_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CellCouponListBinding bind(View rootView) {
        // The ids are passed in constructor order, and six of them are TextViews whose type
        // findViewById infers, so swapping two of those ids would still compile.
        return new CellCouponListBinding((FrameLayout) rootView,
                rootView.findViewById(R.id.title),
                rootView.findViewById(R.id.summary),
                rootView.findViewById(R.id.expiration_date_label),
                rootView.findViewById(R.id.expiration_date),
                rootView.findViewById(R.id.expiration_used_label),
                rootView.findViewById(R.id.expiration_used_date),
                rootView.findViewById(R.id.favorite),
                rootView.findViewById(R.id.registration_container),
                rootView.findViewById(R.id.mask));
    }
}
