package li.yapp.sdk.core.data

import dagger.Lazy
import java.io.IOException
import li.yapp.sdk.core.data.api.ActivationRemoteDataSource
import li.yapp.sdk.core.data.api.mapper.ActivationJsonMapper
import li.yapp.sdk.core.data.api.service.YLService
import li.yapp.sdk.core.data.datastore.ReviewDataStoreDataSource
import li.yapp.sdk.core.domain.entity.ReviewSetting
import li.yapp.sdk.core.domain.entity.ReviewTrigger

/**
 * The review dialog's settings (from the activation answer), its local state and the sending of
 * the user's answer to the server.
 */
class ReviewRepository(
    private val activationRemoteDataSource: ActivationRemoteDataSource,
    private val dataStore: ReviewDataStoreDataSource,
    val mapper: ActivationJsonMapper,
    private val service: Lazy<YLService>,
) {
    /** Null until the app was activated. */
    fun getReviewSetting(): ReviewSetting? =
        activationRemoteDataSource.value?.get()?.let { mapper.mapToReviewSetting(it.reviewDialog) }

    suspend fun incrementLaunchCount(): Int = dataStore.incrementLaunchCount()

    suspend fun isAnswered(): Boolean = dataStore.isAnswered()

    /**
     * Sends the answer (a star count, 0 when the user declined) and marks the dialog answered, so
     * it is not asked again.
     */
    suspend fun sendReview(starCount: Int, type: ReviewTrigger.Type) {
        val response = service.get().sendReview(starCount, type.value)
        if (!response.isSuccessful) throw IOException("HTTP ${response.code()}")
        dataStore.setAnswered()
    }
}
