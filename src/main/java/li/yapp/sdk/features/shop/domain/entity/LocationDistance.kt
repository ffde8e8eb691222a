package li.yapp.sdk.features.shop.domain.entity

/**
 * The distance from the user to a shop: in km, and as shown (empty past the display limit).
 */
data class LocationDistance(
    val distanceKM: Float,
    val distanceString: String,
)
