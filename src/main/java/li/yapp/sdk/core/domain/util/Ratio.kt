package li.yapp.sdk.core.domain.util

/**
 * The proportions of an image box, [width] to [height]. [AUTO] leaves them to the image.
 */
data class Ratio(val width: Float, val height: Float) {
    /** Width over height, as `Modifier.aspectRatio` takes it. */
    val widthRatio: Float get() = width / height

    companion object {
        val AUTO = Ratio(0f, 0f)
    }
}
