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
import app.barcode.SaveBarcodeHistoryCoroutine
import dagger.hilt.internal.GeneratedComponentManager
import di.ApplicationComponent
import kotlinx.coroutines.launch
import li.yapp.sdk.R
import li.yapp.sdk.config.YLRouter
import li.yapp.sdk.core.presentation.view.NavigationFragment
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
                    true,
                    ::openHistory,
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
            // The reader's own activity keeps the code in the history and hands it back to its
            // caller, or closes without one.
            if (!code.isNullOrEmpty()) {
                host.lifecycleScope.launch {
                    SaveBarcodeHistoryCoroutine(host, code, viewModel.format).save()
                    host.finishActivity(code)
                }
            } else {
                host.finish()
            }
            return
        }
        if (code.isNullOrEmpty()) {
            // a denied camera answers while the fragment starts: go back once that transaction is done
            host.window.decorView.post { host.onBackPressedDispatcher.onBackPressed() }
            return
        }
        val repository = (host.applicationContext as GeneratedComponentManager<*>).generatedComponent()
            .let { (it as ApplicationComponent).barcodeReaderHistoryRepository.get() }
        val format = viewModel.format
        host.lifecycleScope.launch { repository.save(code, format) }
        handOn(this, code)
    }

    /** Shows the history of the codes read over the reader. */
    private fun openHistory() {
        val history = YLBarcodeReaderHistoryFragment()
        (parentFragment as? NavigationFragment)?.pushFragment(history)
            ?: parentFragmentManager.beginTransaction().replace(id, history).addToBackStack(null).commit()
    }

    companion object {
        private const val REGION_HEIGHT_PERCENT = 80

        /**
         * Hands a code read (or taken from the history) on: back to the caller of
         * [YLBarcodeReaderActivity]; elsewhere an http(s)/native:// code opens through the router and
         * any other code is shown in a dialog.
         */
        fun handOn(fragment: Fragment, code: String) {
            val host = fragment.activity ?: return
            when {
                host is YLBarcodeReaderActivity -> host.finishActivity(code)
                code.startsWith("http://") || code.startsWith("https://") || code.startsWith("native://") ->
                    fragment.lifecycleScope.launch { YLRouter.redirectToUrl(fragment, code) }
                else -> AlertDialog.Builder(host).setMessage(code).setPositiveButton(android.R.string.ok, null).show()
            }
        }
    }
}
