package app.weldetor.view;

import android.content.DialogInterface;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.w0_2;

import li.yapp.sdk.features.weldetor.presentation.view.YLWeldetorFragment;

import s2.E_2;

public final class WeldetorDialogClickListener implements DialogInterface.OnClickListener {

    public final YLWeldetorFragment fragment;

    public final E_2 host;

    public final String text;

    public WeldetorDialogClickListener(YLWeldetorFragment fragment, E_2 host, String text) {
        this.fragment = fragment;
        this.host = host;
        this.text = text;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        YLWeldetorFragment.Companion companion = YLWeldetorFragment.Companion;
        YLWeldetorFragment weldetorFragment = this.fragment;
        // getViewLifecycleOwner throws when the fragment has no view, so a click after the view is
        // gone fails here.
        LifecycleOwner viewLifecycleOwner = weldetorFragment.getViewLifecycleOwner();
        rb.l_2.d(viewLifecycleOwner, "getViewLifecycleOwner(...)");
        // Work runs in a coroutine started through the view's lifecycle owner, with the stored
        // host and text; the button index is not read.
        pc.x_2.y(w0_2.l(viewLifecycleOwner), null, null, new WeldetorDialogActionLambda(weldetorFragment, this.host, this.text, null), 3);
    }
}
