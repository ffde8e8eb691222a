package li.yapp.sdk.features.ar.presentation.view

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import li.yapp.sdk.core.presentation.view.YLBaseFragment

/**
 * The base of the AR screens: the camera is asked for first; when it is denied, a dialog tells
 * [permissionErrorMessageId] and its confirm button closes the screen.
 */
abstract class YLARCoreBaseFragment : YLBaseFragment() {

    abstract val permissionErrorMessageId: Int

    private val requestCamera = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) {
            onCameraReady()
        } else {
            context?.let { context ->
                AlertDialog.Builder(context)
                    .setMessage(permissionErrorMessageId)
                    .setPositiveButton(android.R.string.ok) { _, _ -> close() }
                    .show()
            }
        }
    }

    /** The camera may be used. */
    abstract fun onCameraReady()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            onCameraReady()
        } else {
            requestCamera.launch(Manifest.permission.CAMERA)
        }
    }

    /** Closes the screen: its own activity, or the screen of the main screen it was opened in. */
    fun close() {
        val activity = activity ?: return
        if (activity is YLARCoreActivity) activity.finish() else activity.onBackPressedDispatcher.onBackPressed()
    }
}
