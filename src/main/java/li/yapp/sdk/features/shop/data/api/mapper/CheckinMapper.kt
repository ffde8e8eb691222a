package li.yapp.sdk.features.shop.data.api.mapper

import li.yapp.sdk.features.shop.data.api.CheckinJSON
import li.yapp.sdk.features.shop.domain.entity.Checkin

class CheckinMapper {
    /** Any result but "checked_in" is no check-in; a missing link gives an empty action. */
    fun makeCheckin(json: CheckinJSON): Checkin = Checkin(
        isCheckedIn = json.result == RESULT_CHECKED_IN,
        message = json.message,
        action = json.link?.href.orEmpty(),
    )

    companion object {
        private const val RESULT_CHECKED_IN = "checked_in"
    }
}
