package li.yapp.sdk.features.auth

import android.content.Context
import androidx.preference.PreferenceManager

/**
 * The app's account sign-in: whether the app asks its users to sign in (from the activation
 * answer), and the signed-in account.
 */
class AuthenticationManager(context: Context) {
    private val preferences = PreferenceManager.getDefaultSharedPreferences(context)

    fun isAuthEnabled(): Boolean = preferences.getBoolean(KEY_AUTH_ENABLED, false)

    fun setAuthEnabled(enabled: Boolean) {
        preferences.edit().putBoolean(KEY_AUTH_ENABLED, enabled).apply()
    }

    /**
     * An app without sign-in counts as signed in.
     */
    fun isSignedIn(): Boolean = !isAuthEnabled() || !getEmail().isNullOrEmpty()

    fun getEmail(): String? = preferences.getString(KEY_EMAIL, null)

    /** Keeps [email] as the signed-in account. */
    fun signIn(email: String) {
        preferences.edit().putString(KEY_EMAIL, email).apply()
    }

    /** Forgets the signed-in account, then calls [onSignedOut]. */
    fun signOut(onSignedOut: () -> Unit) {
        preferences.edit().remove(KEY_EMAIL).apply()
        onSignedOut()
    }

    companion object {
        private const val KEY_AUTH_ENABLED = "auth_enabled"
        private const val KEY_EMAIL = "auth_email"
    }
}
