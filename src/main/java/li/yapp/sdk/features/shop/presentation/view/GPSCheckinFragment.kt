package li.yapp.sdk.features.shop.presentation.view

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import dagger.hilt.internal.GeneratedComponentManager
import di.ApplicationComponent
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import li.yapp.sdk.R
import li.yapp.sdk.core.extension.onFailureWithoutCancel
import li.yapp.sdk.core.extension.showConfirmMessageDialog

/**
 * The GPS check-in at a shop, a fragment without a view: it asks for the location permission when
 * it is not held, finds the device's location (LocationRepository), sends the check-in
 * (CheckinUseCase) and shows the answer in YLCheckinDialog, then removes itself.
 */
class GPSCheckinFragment : Fragment() {

    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { granted ->
        // Either fine or coarse location is enough.
        if (granted.values.any { it }) checkin() else finish(R.string.checkin_location_unavailable)
    }

    /** The answers of the location settings dialog: true when the user turned location on. */
    private val resolutionResult = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)
    private val resolutionLauncher = registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) {
        resolutionResult.tryEmit(it.resultCode == Activity.RESULT_OK)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) return
        val granted = LOCATION_PERMISSIONS.any {
            ContextCompat.checkSelfPermission(requireContext(), it) == PackageManager.PERMISSION_GRANTED
        }
        if (granted) checkin() else permissionLauncher.launch(LOCATION_PERMISSIONS)
    }

    private fun checkin() {
        val component = (requireContext().applicationContext as GeneratedComponentManager<*>).generatedComponent() as ApplicationComponent
        val shopId = requireArguments().getString(ARGS_SHOP_ID).orEmpty()
        lifecycleScope.launch {
            val location = currentLocation(component) ?: return@launch finish(R.string.checkin_location_unavailable)
            component.checkinUseCase.get().checkin(shopId, location)
                .onSuccess {
                    YLCheckinDialog.show(parentFragmentManager, it)
                    finish(null)
                }
                .onFailureWithoutCancel { finish(R.string.checkin_dialog_connection_error) }
        }
    }

    /**
     * The last known location, or, when there is none and the location settings allow it (after
     * asking the user), the first location update; null otherwise.
     */
    private suspend fun currentLocation(component: ApplicationComponent): Location? {
        val repository = component.locationRepository.get()
        repository.getLastLocation()?.let { return it }
        val settingsSatisfied = repository.checkLocationSettings { exception ->
            resolutionLauncher.launch(IntentSenderRequest.Builder(exception.resolution).build())
            resolutionResult.first()
        }
        return if (settingsSatisfied) repository.requestLocationUpdates().first() else null
    }

    /** Removes the check-in, telling the user [message] when it did not take place. */
    private fun finish(@StringRes message: Int?) {
        if (message != null) requireContext().showConfirmMessageDialog(message = message)
        parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
    }

    companion object {
        const val TAG = "GPSCheckinFragment"
        private const val ARGS_SHOP_ID = "shop_id"
        private val LOCATION_PERMISSIONS = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)

        /** Starts the check-in at the shop [shopId]. */
        fun startCheckin(fragmentManager: FragmentManager, shopId: String) {
            fragmentManager.beginTransaction().add(GPSCheckinFragment().apply { arguments = bundleOf(ARGS_SHOP_ID to shopId) }, TAG).commit()
        }
    }
}
