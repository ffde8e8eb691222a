package li.yapp.sdk.features.form2.presentation.view.item.list

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import app.lambda.dispatch.BlockMappingFunction
import app.lambda.dispatch.ClickHandler
import com.xwray.groupie.databinding.BindableItem
import li.yapp.sdk.R
import li.yapp.sdk.databinding.ItemForm2ListBinding
import li.yapp.sdk.features.form2.domain.entity.appearance.ListScreenAppearance
import li.yapp.sdk.features.form2.domain.entity.components.InputComponentInfo
import li.yapp.sdk.features.form2.presentation.view.item.input.applyTo
import li.yapp.sdk.features.form2.presentation.viewmodel.Form2ViewModel

/**
 * One input of the form on the list or confirm screen: its title, its value, a background that
 * tells an input with errors, with a value and without one apart and, on the list, its error
 * messages; a tap opens its page of the input pager.
 */
class ListItem(
    private val info: InputComponentInfo,
    val listener: Form2ViewModel,
    private val appearance: ListScreenAppearance,
    private val lifecycleOwner: LifecycleOwner,
) : BindableItem<ItemForm2ListBinding>() {
    override val layout = R.layout.item_form2_list

    override fun initializeViewBinding(view: View) = ItemForm2ListBinding(view)

    override fun bind(viewBinding: ItemForm2ListBinding, position: Int) = with(viewBinding) {
        val context = root.context
        itemTitle.text = if (info.required) context.getString(R.string.form2_required_title, info.name) else info.name
        appearance.itemTitle.applyTo(itemTitle)
        appearance.itemValue.applyTo(valueText)
        appearance.error.text.applyTo(errorMessage)
        valueText.text = info.getDisplayText(context)
        root.setOnClickListener(ClickHandler(0, this@ListItem, info))
        unbindErrors?.invoke()
        val showErrors = listener.screen.value is Form2ViewModel.Screen.List
        val errorSets = listener.leafInputs(info).map { listener.errorSet(it.key) }
        val observer = Observer<Set<String>> {
            val errors = errorSets.flatMap { it.value.orEmpty() }.distinct()
            BlockMappingFunction(false, viewBinding, appearance, info, context).invoke(errors)
            errorMessage.visibility = if (errors.isEmpty() || !showErrors) View.GONE else View.VISIBLE
        }
        errorSets.forEach { it.observe(lifecycleOwner, observer) }
        unbindErrors = { errorSets.forEach { it.removeObserver(observer) } }
    }
}
