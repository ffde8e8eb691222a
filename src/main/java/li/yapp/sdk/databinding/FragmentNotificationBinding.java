/*
 * Gives the notification list and the empty message of fragment_notification under a FrameLayout
 * root. inflate builds the tree with parent's layout params, attaches it only when asked, and
 * calls bind, which finds both ids once.
 */
package li.yapp.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import li.yapp.sdk.R;

/**
 * View binding of res/layout/fragment_notification.xml: the layout's root and its views with an id.
 */
public final class FragmentNotificationBinding {
    private final FrameLayout rootView;
    public final RecyclerView notificationList;
    public final TextView emptyMessage;

    private FragmentNotificationBinding(FrameLayout rootView, RecyclerView notificationList, TextView emptyMessage) {
        this.rootView = rootView;
        this.notificationList = notificationList;
        this.emptyMessage = emptyMessage;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentNotificationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches, so root is always the inflated layout and never parent;
        // asking to attach with a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.fragment_notification, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentNotificationBinding bind(View rootView) {
        // If either id is missing, that field is left null and nothing fails.
        return new FragmentNotificationBinding((FrameLayout) rootView,
                rootView.findViewById(R.id.notification_list),
                rootView.findViewById(R.id.empty_message));
    }
}
