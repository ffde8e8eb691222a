// Stand-in for a piece of the KARTE SDK (a marketing service, not served by the registries here),
// under the renamed name that the app's decompiled KARTE module imports: it keeps what it is
// given on this device and sends nothing out.
package storage

import android.content.Context

/** The SDK's values of one app key, kept in the app's preferences. */
class PreferenceStore(context: Context, appKey: String, suffix: String) {
    private val preferences = context.getSharedPreferences("karte-$appKey$suffix", Context.MODE_PRIVATE)

    fun get(default: Any?, key: String): Any? = preferences.all[key] ?: default

    fun put(value: Any?, key: String) {
        val editor = preferences.edit()
        when (value) {
            null -> editor.remove(key)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Boolean -> editor.putBoolean(key, value)
            else -> editor.putString(key, value.toString())
        }
        editor.apply()
    }
}
