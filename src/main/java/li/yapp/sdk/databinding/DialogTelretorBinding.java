/*
 * Holds the telretor title, close button and container of dialog_telretor under its LinearLayout
 * root. inflate creates the tree using parent's layout params, adds it to parent only when
 * attachToParent is true, and passes it to bind, which finds each id once. bind on its own wraps a
 * tree inflated elsewhere.
 */
package li.yapp.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import li.yapp.sdk.R;

/**
 * View binding of res/layout/dialog_telretor.xml: the layout's root and its views with an id.
 */
public final class DialogTelretorBinding {
    private final LinearLayout rootView;
    public final TextView telretorTitle;
    public final Button telretorClose;
    public final FrameLayout telretorContainer;

    private DialogTelretorBinding(LinearLayout rootView, TextView telretorTitle, Button telretorClose, FrameLayout telretorContainer) {
        this.rootView = rootView;
        this.telretorTitle = telretorTitle;
        this.telretorClose = telretorClose;
        this.telretorContainer = telretorContainer;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogTelretorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_telretor, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogTelretorBinding bind(View rootView) {
        // A root of any type other than LinearLayout throws ClassCastException here, while a
        // missing id only yields a null field.
        return new DialogTelretorBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.telretor_title),
                rootView.findViewById(R.id.telretor_close),
                rootView.findViewById(R.id.telretor_container));
    }
}
