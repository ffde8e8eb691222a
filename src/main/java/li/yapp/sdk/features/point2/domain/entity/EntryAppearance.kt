package li.yapp.sdk.features.point2.domain.entity

/**
 * How the card itself looks; the default is a plain white card (the look of a card in the tab bar).
 */
data class EntryAppearance(
    val backgroundColor: Int = android.graphics.Color.WHITE,
    val backgroundImageUrl: String = "",
    val isBackgroundBlurred: Boolean = false,
    val cornerRadius: Float = 0f,
    val elevation: Float = 0f,
    val effect: String = "",
)
