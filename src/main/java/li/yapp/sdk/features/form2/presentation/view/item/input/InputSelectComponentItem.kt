package li.yapp.sdk.features.form2.presentation.view.item.input

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import li.yapp.sdk.R
import li.yapp.sdk.databinding.ItemForm2InputSelectComponentBinding
import li.yapp.sdk.features.form2.domain.entity.components.SelectComponentInfo
import li.yapp.sdk.features.form2.presentation.viewmodel.Form2ViewModel

/**
 * A select input of a page: its title, its selection (or placeholder), which opens the pager's
 * bottom sheet of its items, and its messages.
 */
open class InputSelectComponentItem(
    val info: SelectComponentInfo,
    viewModel: Form2ViewModel,
    lifecycleOwner: LifecycleOwner,
) : BaseInputComponentItem<ItemForm2InputSelectComponentBinding>(viewModel, lifecycleOwner) {
    override val layout = R.layout.item_form2_input_select_component

    private var binding: ItemForm2InputSelectComponentBinding? = null
    private val selectionObserver = Observer<String> { key -> if (key == info.key) binding?.let { showSelection(it) } }

    override fun initializeViewBinding(view: View) = ItemForm2InputSelectComponentBinding(view)

    override fun bind(viewBinding: ItemForm2InputSelectComponentBinding, position: Int) = with(viewBinding) {
        binding = this
        focusView = valueText
        title(itemTitle, info.name, info.required)
        info.appearance.text.applyTo(itemTitle)
        valueText.setOnClickListener { viewModel.openBottomSheet(info, this@InputSelectComponentItem) }
        showSelection(this)
        viewModel.selectionChanged.removeObserver(selectionObserver)
        viewModel.selectionChanged.observe(lifecycleOwner, selectionObserver)
        bindErrors(errorText, info.key)
    }

    /** The bottom sheet's item [id] is chosen (in a single select, instead of the one before). */
    fun selectItem(id: String) = viewModel.selectItem(info, id)

    /** The bottom sheet's item [id] is no longer chosen. */
    fun unselectItem(id: String) = viewModel.unselectItem(info, id)

    private fun showSelection(binding: ItemForm2InputSelectComponentBinding) = with(binding.valueText) {
        val selection = info.getDisplayText(context)
        text = selection.ifEmpty { info.placeholder.ifEmpty { context.getString(R.string.form2_select_placeholder) } }
        setTextColor(if (selection.isEmpty()) info.appearance.placeholderTextColor else info.appearance.text.color)
    }
}
