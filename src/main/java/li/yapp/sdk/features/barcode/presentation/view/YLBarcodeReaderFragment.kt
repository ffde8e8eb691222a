package li.yapp.sdk.features.barcode.presentation.view

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.barcode.CheckBarcodePermissionCoroutine
import kotlinx.coroutines.launch
import li.yapp.sdk.R
import li.yapp.sdk.config.YLRouter
import li.yapp.sdk.features.barcode.presentation.view.composable.BarcodeReaderScreen
import li.yapp.sdk.features.barcode.presentation.viewmodel.YLBarcodeReaderViewModel

/**
 * The barcode reader screen: asks for the camera, reads a code and hands it on (to the caller of
 * [YLBarcodeReaderActivity], or, as a screen of the app, opens its URL or shows its text).
 */
class YLBarcodeReaderFragment : Fragment() {

    val viewModel: YLBarcodeReaderViewModel by viewModels()

    private val requestCamera = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) viewModel.barcodeReaderReady() else onFinish(null)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(inflater.context).apply {
            setContent {
                BarcodeReaderScreen(
                    getString(R.string.barcode_reader_explanation),
                    REGION_HEIGHT_PERCENT,
                    false,
                    {},
                    ::onFinish,
                    viewModel,
                )
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.result.collect { onFinish(it) }
        }
        if (viewModel.state.value == YLBarcodeReaderViewModel.State.CheckingPermission) {
            lifecycleScope.launch { CheckBarcodePermissionCoroutine(this@YLBarcodeReaderFragment).check() }
        }
    }

    /** True when the camera may be used; else asks for it (the answer makes the reader ready). */
    fun checkPermission(): Boolean {
        val granted = ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) ==
            PackageManager.PERMISSION_GRANTED
        if (!granted) requestCamera.launch(Manifest.permission.CAMERA)
        return granted
    }

    private fun onFinish(code: String?) {
        val host = activity ?: return
        if (host is YLBarcodeReaderActivity) {
            // The reader's own activity hands a code back to its caller, or closes without one.
            if (!code.isNullOrEmpty()) host.finishActivity(code) else host.finish()
            return
        }
        when {
            // a denied camera answers while the fragment starts: go back once that transaction is done
            code.isNullOrEmpty() -> host.window.decorView.post { host.onBackPressedDispatcher.onBackPressed() }
            code.startsWith("http://") || code.startsWith("https://") || code.startsWith("native://") ->
                lifecycleScope.launch { YLRouter.redirectToUrl(this@YLBarcodeReaderFragment, code) }
            else -> AlertDialog.Builder(host).setMessage(code).setPositiveButton(android.R.string.ok, null).show()
        }
    }

    companion object {
        private const val REGION_HEIGHT_PERCENT = 80
    }
}
