package li.yapp.sdk.model.api

import li.yapp.sdk.model.gson.YLAnalyticsRequest
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The content server's analytics call: it keeps the events that the app queued.
 */
interface YLAnalyticsService {

    @FormUrlEncoded
    @POST("api/analytics")
    suspend fun sendTrankingInfo(@FieldMap fields: Map<String, String>)
}

/**
 * Sends one queued event; a refused or failed call throws.
 */
suspend fun YLAnalyticsService.sendTrankingInfo(request: YLAnalyticsRequest) = sendTrankingInfo(request.fields)
