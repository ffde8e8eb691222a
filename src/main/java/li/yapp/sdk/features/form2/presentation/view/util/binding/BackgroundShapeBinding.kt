package li.yapp.sdk.features.form2.presentation.view.util.binding

import android.graphics.drawable.GradientDrawable
import android.view.View
import li.yapp.sdk.features.form2.domain.entity.appearance.BackgroundShapeAppearance
import li.yapp.sdk.features.form2.domain.entity.appearance.BackgroundShapeAppearance.Corner

/**
 * Draws [appearance] as the view's background: its color, its border and its radius on the
 * corners it names (a percent radius is of the view's height as laid out now).
 */
fun View.setBackgroundShape(appearance: BackgroundShapeAppearance) {
    val radius = when (val cornerRadius = appearance.cornerRadius) {
        is BackgroundShapeAppearance.CornerRadius.Pixel -> cornerRadius.value.toFloat()
        is BackgroundShapeAppearance.CornerRadius.Percent -> height * cornerRadius.value / 100f
    }.takeIf { appearance.cornerRadius.isSet } ?: 0f
    // Two radii (x, y) a corner, in the order top-left, top-right, bottom-right, bottom-left.
    val corners = listOf(Corner.TopLeft, Corner.TopRight, Corner.BottomRight, Corner.BottomLeft)
    background = GradientDrawable().apply {
        setColor(appearance.color)
        setStroke(appearance.border.width, appearance.border.color)
        cornerRadii = corners.flatMap { corner -> List(2) { if (corner in appearance.corners) radius else 0f } }.toFloatArray()
    }
}
