package li.yapp.sdk.features.form2.presentation.view.item.input

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.xwray.groupie.databinding.BindableItem
import li.yapp.sdk.R
import li.yapp.sdk.features.form2.domain.entity.appearance.MarginAppearance
import li.yapp.sdk.features.form2.domain.entity.appearance.TextAppearance
import li.yapp.sdk.features.form2.domain.entity.components.TextComponentInfo

/** Applies a text look (color, size in sp, weight, alignment) to a text view. */
fun TextAppearance.applyTo(view: TextView) {
    view.setTextColor(color)
    view.setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
    view.setTypeface(view.typeface, weight.viewStyle)
    view.textAlignment = align.viewTextAlign
}

/** Sets a component's margin on a view of a RecyclerView. */
fun MarginAppearance.applyTo(view: View) {
    (view.layoutParams as? ViewGroup.MarginLayoutParams)?.setMargins(left, top, right, bottom)
}

/** Row share of a component as grid spans. */
fun spansOf(widthPercent: Float, spanCount: Int) = Math.round(spanCount * widthPercent).coerceIn(1, spanCount)

/**
 * A fixed text of a form page.
 */
class TextComponentItem(private val info: TextComponentInfo) : BindableItem<TextView>() {
    override val layout = R.layout.item_form2_text_component

    override fun initializeViewBinding(view: View) = view as TextView

    override fun bind(viewBinding: TextView, position: Int) {
        viewBinding.text = info.text
        info.appearance.text.applyTo(viewBinding)
        info.appearance.margin.applyTo(viewBinding)
    }

    override fun getSpanSize(spanCount: Int, position: Int) = spansOf(info.widthPercent, spanCount)
}
