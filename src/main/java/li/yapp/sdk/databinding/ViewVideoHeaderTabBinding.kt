package li.yapp.sdk.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import li.yapp.sdk.R

/**
 * View binding of res/layout/view_video_header_tab.xml: the video count and the style tabs, in
 * the order of the styles they pick.
 */
class ViewVideoHeaderTabBinding private constructor(val root: View) {
    val videoCount: TextView = root.findViewById(R.id.video_count)!!
    val tabs: List<TextView> = listOf(root.findViewById(R.id.video_tab_list)!!, root.findViewById(R.id.video_tab_grid)!!)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            ViewVideoHeaderTabBinding(inflater.inflate(R.layout.view_video_header_tab, parent, attachToParent))
    }
}
