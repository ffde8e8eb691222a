/*
 * Wraps the single image of cell_product_detail together with its FrameLayout root. inflate builds
 * the view with parent's layout params, attaches it only on request and then calls bind, which
 * looks up the image once.
 */
package li.yapp.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import li.yapp.sdk.R;

/**
 * View binding of res/layout/cell_product_detail.xml.
 */
public final class CellProductDetailBinding {
    private final FrameLayout rootView;
    public final ImageView imageView;

    private CellProductDetailBinding(FrameLayout rootView, ImageView imageView) {
        this.rootView = rootView;
        this.imageView = imageView;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static CellProductDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.cell_product_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CellProductDetailBinding bind(View rootView) {
        // The id is the camel-case imageView, unlike the snake-case ids in other layouts; if it is
        // absent, imageView is null.
        return new CellProductDetailBinding((FrameLayout) rootView, rootView.findViewById(R.id.imageView));
    }
}
