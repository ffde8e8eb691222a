package li.yapp.sdk.databinding

import android.view.View
import android.widget.Button
import android.widget.TextView
import li.yapp.sdk.R

/**
 * Binding of res/layout/item_form2_list_footer.xml: the button to the next screen and the message
 * shown when sending failed.
 */
class ItemForm2ListFooterBinding(
    val root: View,
    val messageText: TextView = root.findViewById(R.id.message_text)!!,
    val nextButton: Button = root.findViewById(R.id.next_button)!!,
)
