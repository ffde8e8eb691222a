package li.yapp.sdk.core.presentation.viewmodel

import android.content.Intent
import androidx.lifecycle.ViewModel
import kotlin.coroutines.cancellation.CancellationException
import li.yapp.sdk.core.data.PreviewRepository
import li.yapp.sdk.core.presentation.ActivationManager
import retrofit2.HttpException

class SplashViewModel(
    private val activationManager: ActivationManager,
    val previewRepository: PreviewRepository,
) : ViewModel() {

    /**
     * The screen the splash opens after activation.
     */
    sealed interface Screen {
        data object Main : Screen
        data class Introduction(val doSkipLoadedLinksOnStartup: Boolean) : Screen
        data object Auth : Screen
        data object PreviewYappliAuth : Screen
    }

    /**
     * The server refused the activation code.
     */
    class ActivationErrorException(cause: Throwable) : Exception(cause)

    /**
     * Activates the app and chooses the first screen: the preview app without a code asks for
     * one; sign-in turned on opens the sign-in screen; an introduction opens before the main
     * screen, skipping the links loaded at startup when the app was opened by a link.
     * A refused code fails with ActivationErrorException, any other failure as it is.
     */
    suspend fun activation(intent: Intent): Result<Screen> {
        if (previewRepository.isPreviewYappli() && activationManager.activationCode.isEmpty()) {
            return Result.success(Screen.PreviewYappliAuth)
        }
        val activation = try {
            activationManager.activation()
        } catch (e: CancellationException) {
            throw e
        } catch (e: HttpException) {
            return Result.failure(ActivationErrorException(e))
        } catch (e: Exception) {
            return Result.failure(e)
        }
        return Result.success(
            when {
                (activation.auth?.enabled ?: 0) != 0 -> Screen.Auth
                (activation.introduction?.enabled ?: 0) != 0 -> Screen.Introduction(intent.data != null)
                else -> Screen.Main
            }
        )
    }
}
