package li.yapp.sdk.features.auth.data

import dagger.Lazy
import li.yapp.sdk.core.data.api.service.YLService

/**
 * The sign-in requests of the app's accounts on the content server.
 */
class YLAuthRepository(private val service: Lazy<YLService>) {

    /**
     * Asks the server to send the sign-in mail to [email].
     */
    suspend fun sendEmail(email: String): Result<Unit> = runCatching {
        val response = service.get().sendSignInEmail(email)
        if (!response.isSuccessful) throw retrofit2.HttpException(response)
    }

    /**
     * Signs in with [email] and its [code]; a refusal fails with retrofit2.HttpException.
     */
    suspend fun signIn(email: String, code: String): Result<Unit> = runCatching {
        val response = service.get().signIn(email, code)
        if (!response.isSuccessful) throw retrofit2.HttpException(response)
    }
}
