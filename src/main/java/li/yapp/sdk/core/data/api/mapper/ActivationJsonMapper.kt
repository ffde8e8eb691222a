package li.yapp.sdk.core.data.api.mapper

import li.yapp.sdk.core.data.api.response.ActivationJSON
import li.yapp.sdk.core.domain.entity.ReviewSetting
import li.yapp.sdk.core.domain.entity.ReviewTrigger

/**
 * Maps parts of the activation answer to the app's settings.
 */
class ActivationJsonMapper {
    /** Triggers of an unknown type or with no count are left out. */
    fun mapToReviewSetting(json: ActivationJSON.ReviewDialog?) = ReviewSetting(
        enabled = json?.enabled == 1,
        triggers = json?.triggers.orEmpty()
            .map { ReviewTrigger(ReviewTrigger.Type.of(it.type), it.count) }
            .filter { it.type != ReviewTrigger.Type.NOTHING && it.count > 0 },
    )
}
