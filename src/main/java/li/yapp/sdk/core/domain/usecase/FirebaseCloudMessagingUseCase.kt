package li.yapp.sdk.core.domain.usecase

import dagger.Lazy
import li.yapp.sdk.core.data.api.service.YLService
import li.yapp.sdk.core.presentation.ActivationManager
import li.yapp.sdk.support.YLFirebase
import retrofit2.HttpException

class FirebaseCloudMessagingUseCase(
    private val service: Lazy<YLService>,
    private val firebase: YLFirebase,
    private val activationManager: ActivationManager,
) {
    /**
     * Registers this device's push token with the content server for the app's activation code.
     * A refusal throws HttpException; an unreachable server an IOException.
     */
    suspend fun requestUpdateFCMToken() {
        val response = service.get().registerPushToken(activationManager.activationCode, firebase.token())
        if (!response.isSuccessful) throw HttpException(response)
    }
}
