package li.yapp.sdk.features.atom.domain.entity.appearance.item

/**
 * How a point-card block draws the member's code.
 */
data class PointCardItemAppearance(val size: Size) {
    enum class Size { Small, Medium, Large }
}
