/*
 * Starts the location settings resolution carried by the exception. It then suspends until
 * locationSettingResolutionResult delivers its first value, which collectLocationSettingResult
 * emits as true only for RESULT_OK.
 */
package form2.ui

import androidx.activity.result.IntentSenderRequest

import com.google.android.gms.common.api.ResolvableApiException

import kotlinx.coroutines.flow.first

import li.yapp.sdk.features.form2.presentation.view.Form2InputPageFragment

suspend fun handleLocationResolution(exception: ResolvableApiException, fragment: Form2InputPageFragment): Boolean {
    fragment.locationSettingResolutionLauncher.launch(IntentSenderRequest.Builder(exception.resolution).build())
    return fragment.locationSettingResolutionResult.first()
}
