package li.yapp.sdk.config

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's stored settings on the device (shared preferences).
 */
class YLDefaultManager private constructor(context: Context) {

    private val appContext: Context = context.applicationContext

    private val preferences: SharedPreferences =
        appContext.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    /**
     * Whether the notification [id] of the kind [type] has been read.
     */
    fun isReadNotification(type: String, id: String): Boolean =
        preferences.contains(readNotificationKey(type, id))

    /**
     * Marks the notification [id] of the kind [type] as read now.
     */
    fun setReadNotification(type: String, id: String) {
        preferences.edit().putLong(readNotificationKey(type, id), System.currentTimeMillis()).apply()
    }

    /**
     * When the notification [id] of the kind [type] was read (milliseconds), 0 when it was not.
     */
    fun getReadNotificationTime(type: String, id: String): Long =
        preferences.getLong(readNotificationKey(type, id), 0L)

    /**
     * The app's activation code: the one a preview app stored, else the one it is built with.
     */
    val activationCode: String
        get() = androidx.preference.PreferenceManager.getDefaultSharedPreferences(appContext)
            .getString(li.yapp.sdk.core.presentation.ActivationManager.PREFERENCE_KEY_ACTIVATION_CODE, null)
            ?: appContext.getString(li.yapp.sdk.R.string.activation_code)

    /**
     * The member id of the app's member system (point card login), empty when logged out.
     */
    var externalMemberId: String
        get() = preferences.getString(KEY_EXTERNAL_MEMBER_ID, null).orEmpty()
        set(value) {
            preferences.edit().putString(KEY_EXTERNAL_MEMBER_ID, value).apply()
            valueUpdateListeners.forEach { it.onValueUpdated(KEY_EXTERNAL_MEMBER_ID) }
        }

    /**
     * This device's id for the app's analytics: made once, then kept.
     */
    val udid: String
        get() = preferences.getString(KEY_UDID, null) ?: java.util.UUID.randomUUID().toString().also {
            preferences.edit().putString(KEY_UDID, it).apply()
        }

    /**
     * The app's id for the app's analytics: its package name.
     */
    val sku: String
        get() = appContext.packageName

    /**
     * The visitor id that KARTE identifies the user by, empty when none is set.
     */
    var karteId: String
        get() = preferences.getString(KEY_KARTE_ID, null).orEmpty()
        set(value) = preferences.edit().putString(KEY_KARTE_ID, value).apply()

    /**
     * Told when a stored value changes (the SDK modules that follow the member id); shared by
     * every instance, as the values are.
     */
    val valueUpdateListeners: MutableSet<listeners.ValueListener>
        get() = updateListeners

    private fun readNotificationKey(type: String, id: String) = "read_notification_${type}_$id"

    companion object {
        private const val PREFERENCES_NAME = "li.yapp.sdk.defaults"
        private const val KEY_EXTERNAL_MEMBER_ID = "external_member_id"
        private const val KEY_UDID = "udid"
        private const val KEY_KARTE_ID = "karte_id"
        private val updateListeners: MutableSet<listeners.ValueListener> = java.util.concurrent.CopyOnWriteArraySet()

        /**
         * The settings of the application of [context]; the platform keeps one preferences file
         * per application, so every instance sees the same values.
         */
        @JvmStatic
        fun getInstance(context: Context): YLDefaultManager = YLDefaultManager(context)
    }
}
