/*
 * Tells the fragment's view model that the barcode reader is ready, but only after the fragment's
 * permission check succeeds.
 */
package app.barcode

import li.yapp.sdk.features.barcode.presentation.view.YLBarcodeReaderFragment

class CheckBarcodePermissionCoroutine(private val fragment: YLBarcodeReaderFragment) {
    suspend fun check() {
        val permitted = fragment.checkPermission()
        if (permitted) {
            fragment.viewModel.barcodeReaderReady()
        }
    }
}
