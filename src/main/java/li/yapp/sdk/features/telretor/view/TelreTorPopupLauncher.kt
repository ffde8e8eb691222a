package li.yapp.sdk.features.telretor.view

import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import li.yapp.sdk.features.telretor.domain.usecase.TelreTorPopupUseCase
import li.yapp.sdk.features.telretor.view.dialog.YLTelreTorDialog

/**
 * Shows a profile, PR or weldetor screen of the content server as a popup over [Fragment]'s
 * activity; fails when its page cannot be read.
 */
class TelreTorPopupLauncher(private val telreTorPopupUseCase: TelreTorPopupUseCase) {
    @Suppress("UNUSED_PARAMETER")
    suspend fun execute(activity: FragmentActivity, fragment: Fragment, uri: Uri): Result<Unit> =
        telreTorPopupUseCase.getPopupTitle(uri.toString()).map { title ->
            YLTelreTorDialog.show(activity.supportFragmentManager, uri, title)
        }
}
