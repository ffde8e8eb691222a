/*
 * Exposes the views of dialog_image_pager: the photo pager, the indicator container with its text,
 * and the close image. There is no bind, so inflate is the only way to get a binding. It creates
 * the tree, attaches it to parent only on request, and looks every id up once in the new root.
 */
package li.yapp.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import li.yapp.sdk.R;

/**
 * View binding of res/layout/dialog_image_pager.xml: the layout's root and its views with an id.
 */
public final class DialogImagePagerBinding {
    private final FrameLayout rootView;
    public final ViewPager photoPager;
    public final FrameLayout indicatorContainer;
    public final TextView indicatorText;
    public final ImageView close;

    private DialogImagePagerBinding(FrameLayout rootView, ViewPager photoPager, FrameLayout indicatorContainer,
            TextView indicatorText, ImageView close) {
        this.rootView = rootView;
        this.photoPager = photoPager;
        this.indicatorContainer = indicatorContainer;
        this.indicatorText = indicatorText;
        this.close = close;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static DialogImagePagerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_image_pager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Lookups start from the inflated root, not from parent, so views already in parent are
        // never matched; a missing id leaves null.
        return new DialogImagePagerBinding((FrameLayout) root,
                root.findViewById(R.id.photo_pager),
                root.findViewById(R.id.indicator_container),
                root.findViewById(R.id.indicator_text),
                root.findViewById(R.id.close));
    }
}
