/*
 * A dialog click handler that does nothing beyond reading YLWeldetorFragment.Companion; the dialog
 * and which arguments are ignored.
 */
package app.weldetor.view;

import android.content.DialogInterface;

import li.yapp.sdk.features.weldetor.presentation.view.YLWeldetorFragment;

public final class WeldetorEmptyClickListener implements DialogInterface.OnClickListener {
    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        YLWeldetorFragment.Companion companion = YLWeldetorFragment.Companion;
    }
}
