package li.yapp.sdk.features.telretor.view

import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import li.yapp.sdk.core.presentation.view.dialog.FragmentPopupDialog

/**
 * Shows a profile, PR or weldetor screen of the content server as a popup over [Fragment]'s
 * activity.
 */
class TelreTorPopupLauncher {
    @Suppress("UNUSED_PARAMETER")
    fun execute(activity: FragmentActivity, fragment: Fragment, uri: Uri): Result<Unit> = runCatching {
        FragmentPopupDialog.show(activity.supportFragmentManager, uri)
    }
}
