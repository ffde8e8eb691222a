/*
 * Holds the activity_main views found by id: two ComposeViews, two FragmentContainerViews and the
 * tangerine icon layout under a FrameLayout root. Both inflate overloads build the tree and pass
 * it to bind, which looks every id up once, and bind can also wrap a tree inflated elsewhere. A
 * missing id leaves its field null, and a root that is not a FrameLayout makes bind throw
 * ClassCastException.
 */
package li.yapp.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.compose.ui.platform.ComposeView;
import androidx.fragment.app.FragmentContainerView;
import li.yapp.sdk.R;

/**
 * View binding of res/layout/activity_main.xml: the layout's root and its views with an id.
 */
public final class ActivityMainBinding {
    private final FrameLayout rootView;
    public final ComposeView composeContents;
    public final FragmentContainerView mainActivityContent;
    public final FragmentContainerView musicPlayerContainer;
    public final ComposeView tabbar;
    public final FrameLayout tangerineIconLayout;

    private ActivityMainBinding(FrameLayout rootView, ComposeView composeContents,
            FragmentContainerView mainActivityContent, FragmentContainerView musicPlayerContainer,
            ComposeView tabbar, FrameLayout tangerineIconLayout) {
        this.rootView = rootView;
        this.composeContents = composeContents;
        this.mainActivityContent = mainActivityContent;
        this.musicPlayerContainer = musicPlayerContainer;
        this.tabbar = tabbar;
        this.tangerineIconLayout = tangerineIconLayout;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        // With no parent the root is never attached and gets no layout params from a parent.
        return inflate(inflater, null, false);
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Parent is given only so the root takes its layout params, and adding is done next by
        // hand; passing true with a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityMainBinding bind(View rootView) {
        return new ActivityMainBinding((FrameLayout) rootView,
                rootView.findViewById(R.id.compose_contents),
                rootView.findViewById(R.id.main_activity_content),
                rootView.findViewById(R.id.music_player_container),
                rootView.findViewById(R.id.tabbar),
                rootView.findViewById(R.id.tangerine_icon_layout));
    }
}
