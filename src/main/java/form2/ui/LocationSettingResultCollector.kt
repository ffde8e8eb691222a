/*
 * Turns a location settings activity result into a Boolean that is true only for RESULT_OK, and
 * emits it for handleLocationResolution to await.
 */
package form2.ui

import android.app.Activity

import androidx.activity.result.ActivityResult

import li.yapp.sdk.features.form2.presentation.view.Form2InputPageFragment

suspend fun collectLocationSettingResult(fragment: Form2InputPageFragment, result: ActivityResult) {
    fragment.locationSettingResolutionResult.emit(result.resultCode == Activity.RESULT_OK)
}
