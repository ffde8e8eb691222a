package li.yapp.sdk.core.presentation.util

import android.app.Activity
import android.view.View
import li.yapp.sdk.R

/**
 * Applies the app's look to views of feature screens.
 */
object YLCustomView {
    /**
     * Cells of a collection (one picture a cell) on the collection background.
     */
    @JvmStatic
    fun customCollectionView(activity: Activity, views: List<View>) {
        val color = activity.getColor(R.color.collection_view_background)
        views.forEach { it.setBackgroundColor(color) }
    }
}
