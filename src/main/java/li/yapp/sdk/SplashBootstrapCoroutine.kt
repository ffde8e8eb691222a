/*
 * Suspends until viewModel.activation(intent) completes, then moves to the main, introduction,
 * auth or preview-login screen that it reports, with a fade transition. On failure, an activation
 * error finishes the splash activity. Any other error shows a connection toast and leaves the
 * splash screen open.
 */
package li.yapp.sdk

import android.widget.Toast
import li.yapp.sdk.core.presentation.viewmodel.SplashViewModel

suspend fun YLSplashActivity.splashBootstrap() {
    viewModel.activation(intent).onSuccess { screen ->
        when (screen) {
            SplashViewModel.Screen.Main -> moveToMainScreen()
            is SplashViewModel.Screen.Introduction -> moveToIntroductionScreen(screen.doSkipLoadedLinksOnStartup)
            SplashViewModel.Screen.Auth -> showAuthScreen()
            SplashViewModel.Screen.PreviewYappliAuth -> showPreviewYappliLoginScreen()
        }
        // Runs once after whichever navigation was chosen, so every successful route uses the same
        // fade.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }.onFailure { e ->
        if (e is SplashViewModel.ActivationErrorException) {
            finish()
        } else {
            Toast.makeText(this, getString(R.string.boot_connection_error_message), Toast.LENGTH_LONG).show()
        }
    }
}
