/*
 * Finds the close button, the scroll view and the description's title and body once, when the
 * binding is built, and throws NullPointerException if one is missing.
 */
package li.yapp.sdk.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ScrollView
import android.widget.TextView
import li.yapp.sdk.R

/**
 * View binding of res/layout/fragment_ec_connect_description.xml: the close button and the
 * scrolled title and text of a product's description.
 */
class FragmentEcConnectDescriptionBinding private constructor(val root: View) {
    val closeButton: Button = root.findViewById(R.id.close_button)!!
    val scrollView: ScrollView = root.findViewById(R.id.scroll_view)!!
    val descriptionTitle: TextView = root.findViewById(R.id.description_title)!!
    val descriptionBody: TextView = root.findViewById(R.id.description_body)!!

    companion object {
        /**
         * With attachToParent true the inflater returns parent itself, so root is then the parent
         * and the ids are searched across its whole tree.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentEcConnectDescriptionBinding(inflater.inflate(R.layout.fragment_ec_connect_description, parent, attachToParent))
    }
}
