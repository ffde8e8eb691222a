package li.yapp.sdk.core.domain.usecase

import android.util.Log
import kotlinx.coroutines.CancellationException
import li.yapp.sdk.core.data.ReviewRepository
import li.yapp.sdk.core.domain.entity.ReviewTrigger

/**
 * Decides when the review dialog is shown and sends the user's answer.
 */
class ReviewUseCase(private val repository: ReviewRepository) {

    /**
     * Counts the app's coming to the foreground and returns the trigger that fires now: the
     * dialog is enabled, not answered yet, and the count reached a launch trigger's count.
     */
    suspend fun onEnterForeground(): ReviewTrigger? {
        val count = repository.incrementLaunchCount()
        val setting = repository.getReviewSetting() ?: return null
        if (!setting.enabled || repository.isAnswered()) return null
        return setting.triggers.firstOrNull { it.type == ReviewTrigger.Type.LAUNCH && count >= it.count }
    }

    suspend fun sendReview(starCount: Int, usedTriggerType: ReviewTrigger.Type) = send(starCount, usedTriggerType)

    /** The user declined to rate: sent as 0 stars, and not asked again. */
    suspend fun sendReviewWithNonAnswer(usedTriggerType: ReviewTrigger.Type) = send(0, usedTriggerType)

    private suspend fun send(starCount: Int, type: ReviewTrigger.Type) {
        try {
            repository.sendReview(starCount, type)
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            // not answered on the server: the dialog is asked again on a later launch
            Log.w(ReviewUseCase::class.java.simpleName, "review not sent: ${e.message}")
        }
    }
}
