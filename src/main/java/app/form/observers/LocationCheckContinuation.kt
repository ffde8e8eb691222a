/*
 * Supplies the form's current location. invoke posts the last known location if one exists.
 * Otherwise it checks the location settings, handing settingsCheck along for a resolvable failure,
 * and posts the first location update only if that check returns true.
 */
package app.form.observers

import android.location.Location
import com.google.android.gms.common.api.ResolvableApiException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import li.yapp.sdk.core.data.LocationRepository
import li.yapp.sdk.features.form2.presentation.viewmodel.Form2ViewModel

/**
 * Publishes the last known location, or, when there is none and the location settings allow it,
 * the first location update.
 */
class LocationCheckContinuation(
    private val viewModel: Form2ViewModel,
    private val settingsCheck: suspend (ResolvableApiException) -> Boolean
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val repository: LocationRepository = viewModel.locationRepository
        val location: Location? = repository.getLastLocation()
        if (location != null) {
            viewModel.currentLocation.postValue(location)
            return
        }
        val settingsSatisfied: Boolean =
            viewModel.locationRepository.checkLocationSettings(settingsCheck)
        if (settingsSatisfied) {
            // first() suspends until one update arrives and then stops collecting, so only a
            // single update is requested and posted.
            val it2: Location = viewModel.locationRepository.requestLocationUpdates().first()
            viewModel.currentLocation.postValue(it2)
        }
    }
}
