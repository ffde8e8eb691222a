/*
 * Sends a sign-in email only when a non-empty stored email exists.
 */
package li.yapp.sdk.core.presentation.view

internal suspend fun YLMainActivity.sendSignInEmail() {
    authenticationManager.getEmail()?.takeIf { it.isNotEmpty() }?.let {
        authRepository.sendEmail(it)
    }
}
