package li.yapp.sdk.features.point2.domain.value

/**
 * The card's design pattern (the "design_pattern" of the point card JSON).
 */
enum class CardDesign(val value: String) {
    PORTRAIT("portrait"),
    HYBRID("hybrid"),
    LANDSCAPE("landscape"),
    UNKNOWN("");

    companion object {
        fun from(value: String?): CardDesign = entries.firstOrNull { it.value == value } ?: UNKNOWN
    }
}
