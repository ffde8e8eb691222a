/*
 * Where a block sits across its row; LayoutMapper defaults to Left.
 */
package li.yapp.sdk.features.atom.domain.entity.appearance

enum class HorizontalAlignment {
    Left,
    Center,
    Right,
}
