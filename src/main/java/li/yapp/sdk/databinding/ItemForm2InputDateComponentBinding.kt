package li.yapp.sdk.databinding

import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import li.yapp.sdk.R

/**
 * Binding of res/layout/item_form2_input_date_component.xml: a date input's title, its year,
 * month and day fields and its error messages.
 */
class ItemForm2InputDateComponentBinding(
    val root: View,
    val itemTitle: TextView = root.findViewById(R.id.item_title)!!,
    val editContainer: LinearLayout = root.findViewById(R.id.edit_container)!!,
    val year: EditText = root.findViewById(R.id.year)!!,
    val month: EditText = root.findViewById(R.id.month)!!,
    val day: EditText = root.findViewById(R.id.day)!!,
    val errorText: TextView = root.findViewById(R.id.error_text)!!,
) {
    /** The watchers of the date the view is bound to now. */
    var textWatchers: List<Pair<EditText, TextWatcher>> = emptyList()
}
