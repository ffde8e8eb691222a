package jp.co.valvilio.pointpartner.cyvivik.sdk.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import java.util.UUID
import jp.co.valvilio.pointpartner.cyvivik.sdk.view.CyviVikActivity

/**
 * Opens the SDK's barcode screen.
 */
object BarcodeSdkHelper {
    const val EXTRA_CLIENT_ID = "cyvivik_client_id"
    const val EXTRA_CLIENT_USER_ID = "cyvivik_client_user_id"
    const val EXTRA_APP_ID = "cyvivik_app_id"
    const val EXTRA_APP_KEY = "cyvivik_app_key"
    const val EXTRA_APP_VER = "cyvivik_app_ver"

    private const val PREFERENCES = "cyvivik_installation"
    private const val INSTALLATION_ID = "installation_id"

    /**
     * Opens the barcode screen over [activity] for the member [clientUserId] (empty: not known) of
     * the partner's client [clientId], as the app [appId] with its key and version ([appVer], a
     * decimal number).
     */
    @JvmStatic
    fun launchSdk(activity: Activity, clientId: Int, clientUserId: String, appId: String, appKey: String, appVer: String) {
        activity.startActivity(
            Intent(activity, CyviVikActivity::class.java)
                .putExtra(EXTRA_CLIENT_ID, clientId)
                .putExtra(EXTRA_CLIENT_USER_ID, clientUserId)
                .putExtra(EXTRA_APP_ID, appId)
                .putExtra(EXTRA_APP_KEY, appKey)
                .putExtra(EXTRA_APP_VER, appVer),
        )
    }

    /** The id of this installation of the app, made on first use and kept from then on. */
    fun installationId(context: Context): String {
        val preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
        return preferences.getString(INSTALLATION_ID, null)
            ?: UUID.randomUUID().toString().also { preferences.edit().putString(INSTALLATION_ID, it).apply() }
    }
}
