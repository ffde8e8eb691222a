/*
 * Keeps the SDK's settings in one private preferences file named by SHARED_PREF_NAME, using the
 * key constants in the companion object. Getters return null when a key is absent. Removers delete
 * one key each. Savers ignore empty input and strip a trailing slash from URLs. Every write goes
 * through apply(), which updates the in-memory values at once and writes to disk in the
 * background, so a later getter already sees the change.
 */
package jp.co.valvilio.pointpartner.cyvivik.sdk.utils

import android.content.Context
import android.content.SharedPreferences

/**
 * Helper class abstracting shared preference functionality.
 */
class SharedPreferenceHelper(context: Context) {
    /**
     * Opened once when the helper is built and shared by every method, so all the keys live in the
     * same file.
     */
    private val sharedPreferences = getSharedPreferences(context)

    fun getAuthTokenUrlFromSP(): String? = sharedPreferences.getString(AUTH_TOKEN_URL, null)

    fun getDeviceIdFromSP(): String? = sharedPreferences.getString(PREF_DEVICE_ID, null)

    fun getErrorDocumentFromSP(): String? = sharedPreferences.getString(ERROR_DOCUMENT, null)

    fun getLoginUrlFromSP(): String? = sharedPreferences.getString(LOGIN_URL, null)

    fun getSorryDocumentFromSP(): String? = sharedPreferences.getString(SORRY_DOCUMENT, null)

    fun removeAuthTokenFromSP() {
        // This is the only method here that touches AUTH_TOKEN; the class has no getter or saver
        // for that key.
        sharedPreferences.edit().remove(AUTH_TOKEN).apply()
    }

    fun removeAuthTokenUrlFromSP() {
        sharedPreferences.edit().remove(AUTH_TOKEN_URL).apply()
    }

    fun removeDeviceIdInSP() {
        sharedPreferences.edit().remove(PREF_DEVICE_ID).apply()
    }

    fun removeErrorDocumentFromSP() {
        sharedPreferences.edit().remove(ERROR_DOCUMENT).apply()
    }

    fun removeLoginUrlFromSP() {
        sharedPreferences.edit().remove(LOGIN_URL).apply()
    }

    fun removeSorryDocumentFromSP() {
        sharedPreferences.edit().remove(SORRY_DOCUMENT).apply()
    }

    fun saveAuthTokenUrlInSP(url: String) {
        if (url.isNotEmpty()) {
            val newUrl = url.removeSuffix("/")
            sharedPreferences.edit().putString(AUTH_TOKEN_URL, newUrl).apply()
        }
    }

    fun saveDeviceIdInSP(deviceId: String) {
        // As with the other savers, an empty id leaves the existing value in place instead of
        // clearing it.
        if (deviceId.isNotEmpty()) {
            sharedPreferences.edit().putString(PREF_DEVICE_ID, deviceId).apply()
        }
    }

    fun saveErrorDocumentInSP(content: String) {
        // Document contents are stored exactly as given, with no trimming.
        if (content.isNotEmpty()) {
            sharedPreferences.edit().putString(ERROR_DOCUMENT, content).apply()
        }
    }

    fun saveLoginUrlInSP(url: String) {
        if (url.isNotEmpty()) {
            val newUrl = url.removeSuffix("/")
            sharedPreferences.edit().putString(LOGIN_URL, newUrl).apply()
        }
    }

    fun saveSorryDocumentInSP(content: String) {
        if (content.isNotEmpty()) {
            sharedPreferences.edit().putString(SORRY_DOCUMENT, content).apply()
        }
    }

    /**
     * MODE_PRIVATE keeps the file readable only by this app's own user id.
     */
    private fun getSharedPreferences(context: Context): SharedPreferences =
        context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE)

    companion object {
        const val SHARED_PREF_NAME = "pref"
        const val AUTH_TOKEN = "auth-token"
        const val AUTH_TOKEN_URL = "auth_token_url"
        const val PREF_DEVICE_ID = "device-id"
        const val LOGIN_URL = "login_url"
        const val SORRY_DOCUMENT = "sorry_document"
        const val ERROR_DOCUMENT = "error_document"
    }
}
