package li.yapp.sdk.features.atom.domain.entity.appearance

/**
 * How a label is drawn: its font and ARGB colour.
 */
data class Text(
    val primaryFont: Font,
    val primaryColor: Int,
)
