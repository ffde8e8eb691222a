package li.yapp.sdk.core.presentation

import android.content.Context
import androidx.preference.PreferenceManager
import li.yapp.sdk.R
import li.yapp.sdk.core.data.api.ActivationRemoteDataSource
import li.yapp.sdk.core.data.api.response.ActivationJSON

/**
 * Holds the app's activation code and its activation on the content server.
 */
class ActivationManager(
    private val context: Context,
    private val activationRemoteDataSource: ActivationRemoteDataSource,
) {
    /**
     * The code entered in a preview app (stored under PREFERENCE_KEY_ACTIVATION_CODE), else the
     * code the app is built with. Empty when neither is set.
     */
    val activationCode: String
        get() = PreferenceManager.getDefaultSharedPreferences(context)
            .getString(PREFERENCE_KEY_ACTIVATION_CODE, null)
            ?: context.getString(R.string.activation_code)

    /**
     * True for the preview app, which activates whatever code its user enters.
     */
    val isPreviewYappli: Boolean
        get() = context.resources.getBoolean(R.bool.is_preview_app)

    /**
     * The activation answer: the one already received, else a new activation of activationCode.
     * A refused code throws retrofit2.HttpException; an unreachable server an IOException.
     */
    suspend fun activation(): ActivationJSON =
        (activationRemoteDataSource.value ?: activationRemoteDataSource.activate(activationCode)).get()

    companion object {
        const val PREFERENCE_KEY_ACTIVATION_CODE = "activation_code"
    }
}
