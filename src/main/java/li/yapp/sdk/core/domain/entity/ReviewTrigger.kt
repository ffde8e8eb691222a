package li.yapp.sdk.core.domain.entity

/**
 * When the review dialog is asked for: the app came to the foreground [count] times
 * ([Type.LAUNCH]). The type is what the review answer tells the server it came from.
 */
data class ReviewTrigger(
    val type: Type,
    val count: Int,
) {
    enum class Type(val value: String) {
        NOTHING(""),
        LAUNCH("launch");

        companion object {
            fun of(value: String?) = entries.firstOrNull { it.value == value } ?: NOTHING
        }
    }
}

/**
 * The review dialog settings of the activation answer: whether the app asks for a review and on
 * which triggers.
 */
data class ReviewSetting(
    val enabled: Boolean,
    val triggers: List<ReviewTrigger>,
)
