/*
 * Dismisses the photo pager dialog on click; every selector value takes the same path.
 */
package callbacks;

import android.view.View;

import li.yapp.sdk.features.shop.presentation.view.dialog.YLPhotoPagerDialog;

public final class PhotoPagerDismissClickListener implements View.OnClickListener {
    public final int type;
    public final YLPhotoPagerDialog dialog;

    public PhotoPagerDismissClickListener(YLPhotoPagerDialog yLPhotoPagerDialog, int type) {
        this.type = type;
        this.dialog = yLPhotoPagerDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Type 1 and every other value both call dismiss(); the branch differs only in which local
        // first receives the companion object.
        int clickType = this.type;
        if (clickType == 1) {
            YLPhotoPagerDialog.Companion companion = YLPhotoPagerDialog.Companion;
            this.dialog.dismiss();
        } else {
            YLPhotoPagerDialog.Companion companion2 = YLPhotoPagerDialog.Companion;
            this.dialog.dismiss();
        }
    }
}
