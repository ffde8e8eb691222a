/*
 * Feeds location updates into the given collector, or a single null when location cannot be
 * requested.
 */
package app.atom

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import li.yapp.sdk.core.presentation.LocationManager
import li.yapp.sdk.features.atom.presentation.viewmodel.AtomViewModel

internal class LocationUpdatesCollector(private val viewModel: AtomViewModel) {
    suspend operator fun invoke(collector: FlowCollector<Any?>) {
        val permissionManager = viewModel.permissionManager
        val launcher = viewModel.requestPermissionManager
        // Without both the permission manager and the request launcher, no location manager can be
        // built, so the collector gets null and returns.
        if (permissionManager == null || launcher == null) {
            collector.emit(null)
            return
        }
        val manager = viewModel.locationManagerFactory.create(permissionManager, launcher)
        // On success, every update is forwarded until that flow ends; a failed request emits one
        // null instead.
        when (val result = manager.requestLocationUpdates()) {
            is LocationManager.RequestLocationUpdatesResult.Success -> collector.emitAll(result.locationUpdates)
            is LocationManager.RequestLocationUpdatesResult.Failure -> collector.emit(null)
        }
    }
}
