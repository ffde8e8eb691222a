/*
 * Inflates the pager photo layout and keeps its FrameLayout root and photo ImageView. The private
 * constructor leaves inflate as the only way to build one.
 */
package li.yapp.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import li.yapp.sdk.R;

/**
 * View binding of res/layout/pager_photo.xml: the layout's root and its photo.
 */
public final class PagerPhotoBinding {
    private final FrameLayout rootView;
    public final ImageView photo;

    private PagerPhotoBinding(FrameLayout rootView, ImageView photo) {
        this.rootView = rootView;
        this.photo = photo;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static PagerPhotoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.pager_photo, parent, false);
        // The layout is always inflated detached, with parent lending only its layout params, and
        // is then added by hand, so parent must be non-null when attachToParent is set.
        if (attachToParent) {
            parent.addView(root);
        }
        return new PagerPhotoBinding((FrameLayout) root, root.findViewById(R.id.photo));
    }
}
