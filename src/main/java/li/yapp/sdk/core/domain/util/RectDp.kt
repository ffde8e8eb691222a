package li.yapp.sdk.core.domain.util

/**
 * The four sides of a margin or padding, in dp.
 */
data class RectDp(
    val left: Dp,
    val top: Dp,
    val right: Dp,
    val bottom: Dp,
) {
    companion object {
        val EMPTY = RectDp(0.dp, 0.dp, 0.dp, 0.dp)

        /** For Java callers, which cannot call the constructor with its Dp values. */
        @JvmStatic
        fun of(left: Float, top: Float, right: Float, bottom: Float): RectDp = RectDp(Dp(left), Dp(top), Dp(right), Dp(bottom))
    }
}
