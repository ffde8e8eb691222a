/*
 * Exposes the scroll menu's tab layout and loading screen, both ComposeViews, and the ViewPager2
 * between them, under a LinearLayout root. inflate builds the tree with parent's layout params,
 * attaches it only when asked, and hands it to bind, which finds each id once.
 */
package li.yapp.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewpager2.widget.ViewPager2;
import li.yapp.sdk.R;

/**
 * View binding of res/layout/fragment_scrollmenu.xml: the layout's root and its views with an id.
 */
public final class FragmentScrollmenuBinding {
    private final LinearLayout rootView;
    public final ComposeView tabLayout;
    public final ViewPager2 pager;
    public final ComposeView loadingScreen;

    private FragmentScrollmenuBinding(LinearLayout rootView, ComposeView tabLayout, ViewPager2 pager, ComposeView loadingScreen) {
        this.rootView = rootView;
        this.tabLayout = tabLayout;
        this.pager = pager;
        this.loadingScreen = loadingScreen;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentScrollmenuBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_scrollmenu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentScrollmenuBinding bind(View rootView) {
        // tab_layout and loading_screen are both ComposeViews, so swapping them would compile; a
        // missing id yields null, and a root that is not a LinearLayout throws ClassCastException.
        return new FragmentScrollmenuBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.tab_layout),
                rootView.findViewById(R.id.pager),
                rootView.findViewById(R.id.loading_screen));
    }
}
