package li.yapp.sdk.features.shop.data.api

import li.yapp.sdk.model.gson.YLLink

/**
 * The server's answer to a check-in: its result ("checked_in", or "out_of_range" when the device
 * is too far from the shop), the message to show and the link that the dialog's button opens.
 */
data class CheckinJSON(
    val result: String = "",
    val message: String = "",
    val link: YLLink? = null,
)
