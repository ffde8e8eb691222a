package li.yapp.sdk.features.shop.presentation.view

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import li.yapp.sdk.R

/**
 * Stand-in for the GPS check-in at a shop: the device's location is not had here, so the check-in
 * tells that it cannot take place.
 */
class GPSCheckinFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage(getString(R.string.gps_checkin_unavailable, arguments?.getString(ARGS_SHOP_ID).orEmpty()))
            .setPositiveButton(android.R.string.ok, null)
            .create()

    companion object {
        const val TAG = "GPSCheckinFragment"
        private const val ARGS_SHOP_ID = "shop_id"

        /** Starts the check-in at the shop [shopId]. */
        fun startCheckin(fragmentManager: FragmentManager, shopId: String) {
            GPSCheckinFragment().apply { arguments = bundleOf(ARGS_SHOP_ID to shopId) }.show(fragmentManager, TAG)
        }
    }
}
