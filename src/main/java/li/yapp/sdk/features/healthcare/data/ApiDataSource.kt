package li.yapp.sdk.features.healthcare.data

import com.google.gson.annotations.SerializedName
import li.yapp.sdk.core.data.api.service.YLService
import li.yapp.sdk.core.extension.cacheableData

/**
 * Reads a health-care screen's layout from the content server.
 */
class ApiDataSource(private val service: YLService) {
    suspend fun requestLayout(url: String): HealthCareLayoutJSON = service.getHealthCareLayout(url).cacheableData().get()
}

/**
 * The layout of a health-care screen; colours "#RRGGBB".
 */
data class HealthCareLayoutJSON(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("targetSteps") val targetSteps: Int? = null,
    @SerializedName("gaugeColor") val gaugeColor: String? = null,
    @SerializedName("trackColor") val trackColor: String? = null,
    @SerializedName("incentive") val incentive: String? = null,
)
