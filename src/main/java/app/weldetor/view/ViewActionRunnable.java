/*
 * A Runnable that performs one of two actions on a view when run: mode 0 enables the view, and any
 * other mode asks the input_method system service to show the soft keyboard for that view with
 * flags 0.
 */
package app.weldetor.view;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class ViewActionRunnable implements Runnable {

    public final int mode;

    public final View view;

    public ViewActionRunnable(View view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                this.view.setEnabled(true);
                break;
            default:
                View view = this.view;
                ((InputMethodManager) view.getContext().getSystemService("input_method")).showSoftInput(view, 0);
                break;
        }
    }
}
