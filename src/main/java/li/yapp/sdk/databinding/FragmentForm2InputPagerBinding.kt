/*
 * Groups the views of the form's input pager screen: the page title, the close, back and next
 * buttons, and the bottom sheet with its title, done button and item container. Only bind builds
 * one, finding every view once in an already inflated root.
 */
package li.yapp.sdk.databinding

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import li.yapp.sdk.R

/**
 * Binding of res/layout/fragment_form2_input_pager.xml: the input pager with its page title,
 * close, back and next buttons, and the bottom sheet that lists a select's items.
 */
class FragmentForm2InputPagerBinding private constructor(
    val root: View,
    val pageTitle: TextView,
    val closeButton: Button,
    val viewPager: ViewPager2,
    val prevButton: Button,
    val nextButton: Button,
    val bottomSheet: View,
    val bottomSheetTitle: TextView,
    val bottomSheetDone: Button,
    val bottomSheetItems: LinearLayout,
) {
    companion object {
        /**
         * Each lookup takes its type from the matching constructor parameter, so ids must be
         * passed in that order; any missing id throws NullPointerException.
         */
        fun bind(root: View) = FragmentForm2InputPagerBinding(
            root,
            root.findViewById(R.id.page_title)!!,
            root.findViewById(R.id.close_button)!!,
            root.findViewById(R.id.view_pager)!!,
            root.findViewById(R.id.prev_button)!!,
            root.findViewById(R.id.next_button)!!,
            root.findViewById(R.id.bottom_sheet)!!,
            root.findViewById(R.id.bottom_sheet_title)!!,
            root.findViewById(R.id.bottom_sheet_done)!!,
            root.findViewById(R.id.bottom_sheet_items)!!,
        )
    }
}
