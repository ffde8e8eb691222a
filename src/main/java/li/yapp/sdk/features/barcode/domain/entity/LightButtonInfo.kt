package li.yapp.sdk.features.barcode.domain.entity

/**
 * How the reader's light button looks: icon colour, background colour and its alpha.
 */
data class LightButtonInfo(
    val buttonIconColor: Int,
    val buttonIconBackColor: Int,
    val buttonIconBackColorAlpha: Float,
)
