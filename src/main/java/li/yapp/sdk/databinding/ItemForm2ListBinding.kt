package li.yapp.sdk.databinding

import android.view.View
import android.widget.TextView
import li.yapp.sdk.R

/**
 * Binding of res/layout/item_form2_list.xml: an input's title, its value and its error
 * messages.
 */
class ItemForm2ListBinding(
    val root: View,
    val itemTitle: TextView = root.findViewById(R.id.item_title)!!,
    val valueText: TextView = root.findViewById(R.id.value_text)!!,
    val errorMessage: TextView = root.findViewById(R.id.error_message)!!,
) {
    /** What the view is bound to now, undone when it is bound to another input. */
    var unbindErrors: (() -> Unit)? = null
}
