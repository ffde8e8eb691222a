package li.yapp.sdk.databinding

import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import li.yapp.sdk.R

/**
 * Binding of res/layout/item_form2_list_item.xml: an input's title, its edit field (list screen),
 * its value (confirm screen) and its error messages.
 */
class ItemForm2ListItemBinding(
    val root: View,
    val itemTitle: TextView = root.findViewById(R.id.item_title)!!,
    val editText: EditText = root.findViewById(R.id.edit_text)!!,
    val valueText: TextView = root.findViewById(R.id.value_text)!!,
    val errorText: TextView = root.findViewById(R.id.error_text)!!,
) {
    /** What the view is bound to now, undone when it is bound to another input. */
    var textWatcher: TextWatcher? = null
    var unbindErrors: (() -> Unit)? = null
}
