package li.yapp.sdk

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import androidx.preference.PreferenceManager

/**
 * The local push notifications of the app with this ID; null when there is no app ID.
 */
fun Context.localPush(appId: String): LocalPush? = if (appId.isEmpty()) null else LocalPush(this, appId)

class LocalPush(private val context: Context, private val appId: String) {
    /**
     * Records the app ID when it differs from the one recorded last, and then removes the
     * notifications that were posted for the other app.
     */
    fun entryAndActionIfAppIdChanged() {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        if (preferences.getString(PREFERENCE_KEY_APP_ID, null) == appId) return
        preferences.edit().putString(PREFERENCE_KEY_APP_ID, appId).apply()
        NotificationManagerCompat.from(context).cancelAll()
    }

    companion object {
        private const val PREFERENCE_KEY_APP_ID = "local_push_app_id"
    }
}
