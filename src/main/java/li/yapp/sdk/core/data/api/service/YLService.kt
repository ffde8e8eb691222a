package li.yapp.sdk.core.data.api.service

import li.yapp.sdk.core.data.api.response.ActivationJSON
import li.yapp.sdk.core.data.api.response.LayoutJSON
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * The content server's API, relative to YLAPIUtil.endpoint.
 */
interface YLService {

    @GET("api/activation/{activationCode}")
    suspend fun activation(@Path("activationCode") activationCode: String): Response<ActivationJSON>

    @GET("api/layout")
    suspend fun layout(): Response<LayoutJSON>

    /**
     * Registers the device's push token for the app of the activation code.
     */
    @FormUrlEncoded
    @POST("api/push/token")
    suspend fun registerPushToken(
        @Field("activationCode") activationCode: String,
        @Field("token") token: String,
    ): Response<Unit>

    @FormUrlEncoded
    @POST("api/auth/email")
    suspend fun sendSignInEmail(@Field("email") email: String): Response<Unit>
}
