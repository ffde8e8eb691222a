package li.yapp.sdk.features.shop.domain.entity

/**
 * A check-in's answer: whether the user was checked in, the server's message and the link that
 * the dialog's button opens (empty when the server gave none).
 */
data class Checkin(
    val isCheckedIn: Boolean,
    val message: String,
    val action: String,
)
