package li.yapp.sdk.features.atom.domain.entity.appearance.item

/**
 * Where a vertical item's image stands: above or below its text.
 */
enum class VerticalItemImagePosition { TOP, BOTTOM }
