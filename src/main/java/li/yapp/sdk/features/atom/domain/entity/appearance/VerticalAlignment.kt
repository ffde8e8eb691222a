/*
 * Where content sits within its height: top, centre or bottom.
 */
package li.yapp.sdk.features.atom.domain.entity.appearance

enum class VerticalAlignment {
    Top,
    Center,
    Bottom,
}
