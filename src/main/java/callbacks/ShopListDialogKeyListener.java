/*
 * Intercepts key events on the shop list dialog so that releasing the back key runs the dialog's
 * animateSlideFade(false) and consumes the event.
 */
package callbacks;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.newrelic.agent.android.instrumentation.LogInstrumentation;

import li.yapp.sdk.features.shop.presentation.view.dialog.ShopListFragmentDialog;

public final class ShopListDialogKeyListener implements DialogInterface.OnKeyListener {
    public final ShopListFragmentDialog dialog;

    public ShopListDialogKeyListener(ShopListFragmentDialog shopListFragmentDialog) {
        this.dialog = shopListFragmentDialog;
    }

    @Override // android.content.DialogInterface.OnKeyListener
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        ShopListFragmentDialog shopListFragmentDialog = this.dialog;
        LogInstrumentation.d(ShopListFragmentDialog.TAG, "[onKey]");
        // Key code 4 is KeyEvent.KEYCODE_BACK and action 1 is ACTION_UP, so only the release of
        // back is handled. Every other event, or a null one, returns false and gets default
        // handling. Each call is logged first, whatever the key.
        if (keyEvent == null || keyCode != 4 || keyEvent.getAction() != 1) {
            return false;
        }
        shopListFragmentDialog.animateSlideFade(false);
        return true;
    }
}
