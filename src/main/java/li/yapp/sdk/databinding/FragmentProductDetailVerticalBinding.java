/*
 * Wraps the vertical product detail layout: a ListView and a loading ProgressBar under a
 * FrameLayout root. inflate creates the tree with parent's layout params, attaches it only on
 * request and calls bind, which looks each id up once.
 */
package li.yapp.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import li.yapp.sdk.R;

/**
 * View binding of res/layout/fragment_product_detail_vertical.xml.
 */
public final class FragmentProductDetailVerticalBinding {
    private final FrameLayout rootView;
    public final ListView list;
    public final ProgressBar loadingScreen;

    private FragmentProductDetailVerticalBinding(FrameLayout rootView, ListView list, ProgressBar loadingScreen) {
        this.rootView = rootView;
        this.list = list;
        this.loadingScreen = loadingScreen;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentProductDetailVerticalBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Not letting the inflater attach keeps root the inflated layout; asking to attach with a
        // null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.fragment_product_detail_vertical, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentProductDetailVerticalBinding bind(View rootView) {
        // A missing id leaves its field null.
        return new FragmentProductDetailVerticalBinding((FrameLayout) rootView,
                rootView.findViewById(R.id.list), rootView.findViewById(R.id.loadingScreen));
    }
}
