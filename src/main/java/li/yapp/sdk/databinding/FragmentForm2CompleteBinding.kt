/*
 * Wraps the complete page's root, title text and recycler view, all found by bind. Setting title
 * or appearance pushes the value into the views at once.
 */
package li.yapp.sdk.databinding

import android.view.View
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import li.yapp.sdk.R
import li.yapp.sdk.features.form2.domain.entity.appearance.CompleteScreenAppearance
import li.yapp.sdk.features.form2.presentation.view.item.input.applyTo

/**
 * Binding of res/layout/fragment_form2_complete.xml: the complete page's title and components.
 */
class FragmentForm2CompleteBinding private constructor(
    val root: View,
    val titleText: TextView,
    val recyclerView: RecyclerView,
) {
    var lifecycleOwner: LifecycleOwner? = null

    /**
     * A null or empty title hides the text view so it takes no space; any other value shows it.
     */
    var title: String? = null
        set(value) {
            field = value
            titleText.text = value
            titleText.visibility = if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
        }

    var appearance: CompleteScreenAppearance? = null
        set(value) {
            field = value
            // A null appearance resets nothing, so the last background and title style stay as
            // they were.
            value?.let {
                root.setBackgroundColor(it.backgroundColor)
                it.title.applyTo(titleText)
            }
        }

    companion object {
        fun bind(root: View) = FragmentForm2CompleteBinding(
            root,
            root.findViewById<TextView>(R.id.title_text)!!,
            root.findViewById<RecyclerView>(R.id.recycler_view)!!,
        )
    }
}
