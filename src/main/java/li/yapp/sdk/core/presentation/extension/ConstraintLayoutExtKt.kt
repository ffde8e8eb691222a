/*
 * Sets ConstraintLayout layout-param fields from code. Both functions do nothing when the view's
 * layoutParams aren't ConstraintLayout.LayoutParams.
 */
package li.yapp.sdk.core.presentation.extension

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

fun View.setLayoutConstraintVerticalBias(value: Float) {
    if(layoutParams is ConstraintLayout.LayoutParams) {
        val params = layoutParams as ConstraintLayout.LayoutParams
        params.verticalBias = value
        // Assigning the params back makes the view request a new layout with the changed bias.
        layoutParams = params
    }
}

fun View.setLayoutConstraintWidthPercent(value: Float) {
    if(layoutParams is ConstraintLayout.LayoutParams) {
        val params = layoutParams as ConstraintLayout.LayoutParams
        // The value is a fraction of the parent, for example 0.5 for half the width.
        params.matchConstraintPercentWidth = value
        layoutParams = params
    }
}
