/*
 * Holds the product detail screen's views: the image pager, the info block with its title and
 * summary, and the toolbar with its info and share buttons and its cells container. inflate builds
 * the tree from fragment_product_detail with parent's layout params, adds it to parent only if
 * attachToParent is true, then calls bind. bind finds all eight ids once under the FrameLayout
 * root. A missing id becomes a null field, and a root of another type throws ClassCastException.
 */
package li.yapp.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewpager2.widget.ViewPager2;
import li.yapp.sdk.R;

/**
 * View binding of res/layout/fragment_product_detail.xml.
 */
public final class FragmentProductDetailBinding {
    private final FrameLayout rootView;
    public final ViewPager2 pager;
    public final LinearLayout info;
    public final TextView infoTitle;
    public final TextView infoSummary;
    public final LinearLayout toolbar;
    public final Button infoButton;
    public final Button shareButton;
    public final LinearLayout toolbarCells;

    private FragmentProductDetailBinding(FrameLayout rootView, ViewPager2 pager, LinearLayout info,
            TextView infoTitle, TextView infoSummary, LinearLayout toolbar, Button infoButton,
            Button shareButton, LinearLayout toolbarCells) {
        this.rootView = rootView;
        this.pager = pager;
        this.info = info;
        this.infoTitle = infoTitle;
        this.infoSummary = infoSummary;
        this.toolbar = toolbar;
        this.infoButton = infoButton;
        this.shareButton = shareButton;
        this.toolbarCells = toolbarCells;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentProductDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_product_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentProductDetailBinding bind(View rootView) {
        // The ids here are camel case (infoTitle, toolbarCells) and are passed two per line in
        // constructor order. findViewById takes its type from the parameter, so swapped ids of the
        // same view type would still compile.
        return new FragmentProductDetailBinding((FrameLayout) rootView,
                rootView.findViewById(R.id.pager), rootView.findViewById(R.id.info),
                rootView.findViewById(R.id.infoTitle), rootView.findViewById(R.id.infoSummary),
                rootView.findViewById(R.id.toolbar), rootView.findViewById(R.id.infoButton),
                rootView.findViewById(R.id.shareButton), rootView.findViewById(R.id.toolbarCells));
    }
}
