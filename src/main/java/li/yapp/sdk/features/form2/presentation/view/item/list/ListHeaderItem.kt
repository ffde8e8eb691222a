/*
 * Shows the list or confirm screen's title, styled by the screen's appearance, and hides it when
 * the title is empty.
 */
package li.yapp.sdk.features.form2.presentation.view.item.list

import android.view.View
import android.widget.TextView
import com.xwray.groupie.databinding.BindableItem
import li.yapp.sdk.R
import li.yapp.sdk.features.form2.domain.entity.appearance.ListScreenAppearance
import li.yapp.sdk.features.form2.presentation.view.item.input.applyTo

/**
 * The title of the list or confirm screen.
 */
class ListHeaderItem(private val appearance: ListScreenAppearance) : BindableItem<TextView>() {
    override val layout = R.layout.item_form2_list_header

    /**
     * The layout's root view is the binding, and the cast throws if it is not a TextView.
     */
    override fun initializeViewBinding(view: View) = view as TextView

    override fun bind(viewBinding: TextView, position: Int) {
        viewBinding.text = appearance.title
        // Only an empty string hides the row; a title of just spaces stays visible.
        viewBinding.visibility = if (appearance.title.isEmpty()) View.GONE else View.VISIBLE
        appearance.titleText.applyTo(viewBinding)
    }
}
