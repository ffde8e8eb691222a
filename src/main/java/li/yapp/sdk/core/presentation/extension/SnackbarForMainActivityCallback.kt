/*
 * Resets the shared warningTarget on BaseApplication to NONE when the Snackbar it is attached to
 * is dismissed, which lets makeCacheWarningSnackbar show a later warning.
 */
package li.yapp.sdk.core.presentation.extension

import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import li.yapp.sdk.BaseApplication

/**
 * MainActivityなどで表示されるSnackbarが消えたら、Snackbar表示対象の状態を戻せるようにするためのCallbackクラス
 */
class SnackbarForMainActivityCallback(private val application: BaseApplication) : BaseTransientBottomBar.BaseCallback<Snackbar>() {
    /**
     * The reset happens on every dismissal event, whatever the cause.
     */
    override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
        application.warningTarget = SnackbarWarningTarget.NONE
    }
}
