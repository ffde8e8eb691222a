package li.yapp.sdk.databinding

import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import li.yapp.sdk.R

/**
 * Binding of res/layout/item_form2_input_text_component.xml: a text input's title, its edit field
 * and its error messages.
 */
class ItemForm2InputTextComponentBinding(
    val root: View,
    val itemTitle: TextView = root.findViewById(R.id.item_title)!!,
    val editText: EditText = root.findViewById(R.id.edit_text)!!,
    val errorText: TextView = root.findViewById(R.id.error_text)!!,
) {
    /** The watcher of the input the view is bound to now. */
    var textWatcher: TextWatcher? = null
}

/**
 * Binding of res/layout/item_form2_input_select_component.xml: a select input's title, its
 * selection (which opens the bottom sheet), the button to the app's settings and its error
 * messages.
 */
class ItemForm2InputSelectComponentBinding(
    val root: View,
    val itemTitle: TextView = root.findViewById(R.id.item_title)!!,
    val valueText: TextView = root.findViewById(R.id.value_text)!!,
    val settingsButton: Button = root.findViewById(R.id.settings_button)!!,
    val errorText: TextView = root.findViewById(R.id.error_text)!!,
)
