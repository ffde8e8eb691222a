/*
 * Sets the CardView corner radius as a percentage of half its shorter side, and the elevation in
 * dp. The percent form keeps its pre-draw listener in a view tag, so each call replaces the
 * earlier listener. The radius is recomputed before every draw, so it follows size changes.
 */
package li.yapp.sdk.core.presentation.extension

import android.util.TypedValue
import android.view.ViewTreeObserver
import androidx.cardview.widget.CardView
import li.yapp.sdk.R

/**
 * コーナー半径を割合(%)で設定する。
 * 0以下の場合はコーナー半径を0にする。
 */
fun CardView.setCardCornerRadiusPercent(cornerRadiusPercent: Float) {
    // CornerRadiusをパーセンテージベースでViewに設定する際に呼ばれるOnPreDrawListener
    val onPreDrawListener = getTag(R.id.cardViewCardCornerRadiusPercentOnPreDrawListener) as? ViewTreeObserver.OnPreDrawListener
    // 過去に登録したOnPreDrawListenerを削除
    viewTreeObserver.removeOnPreDrawListener(onPreDrawListener)
    // Clearing the tag keeps a later call from removing a listener that is already gone.
    setTag(R.id.cardViewCardCornerRadiusPercentOnPreDrawListener, null)

    if (cornerRadiusPercent > 0f) {
        val listener = ViewTreeObserver.OnPreDrawListener {
            // For example, a 200x100 card at 50% gets 100 / 2 * 50 / 100 = 25px, and at 100% the
            // short sides become fully round. Returning true lets the draw go ahead.
            radius = minOf(width, height) / 2f * cornerRadiusPercent / 100f
            true
        }
        viewTreeObserver.addOnPreDrawListener(listener)
        setTag(R.id.cardViewCardCornerRadiusPercentOnPreDrawListener, listener)
    } else {
        // A zero or negative percent leaves no listener, so the radius stays 0 until the next
        // call.
        radius = 0f
    }
}

/**
 * elevationをdp単位で設定する。nullの場合は何もしない。
 */
fun CardView.setCardElevationDp(elevation: Float?) {
    if (elevation == null) {
        return
    }

    val dp = resources.displayMetrics
    // This converts dp to pixels with the display density; for example, 4dp at density 2.0 gives
    // 8px.
    val applied = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, elevation, dp)
    cardElevation = applied
}
