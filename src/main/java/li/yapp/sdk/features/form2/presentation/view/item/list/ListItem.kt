package li.yapp.sdk.features.form2.presentation.view.item.list

import android.text.InputFilter
import android.view.View
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.xwray.groupie.databinding.BindableItem
import li.yapp.sdk.R
import li.yapp.sdk.databinding.ItemForm2ListItemBinding
import li.yapp.sdk.features.form2.domain.entity.appearance.ListScreenAppearance
import li.yapp.sdk.features.form2.domain.entity.components.InputComponentInfo
import li.yapp.sdk.features.form2.domain.entity.components.InputTextComponentInfo
import li.yapp.sdk.features.form2.presentation.view.item.input.applyTo
import li.yapp.sdk.features.form2.presentation.viewmodel.Form2ViewModel

/**
 * One input of the form: on the list screen its title and edit field, with its error messages
 * under it; on the confirm screen its title and the value to be sent.
 */
class ListItem(
    private val info: InputComponentInfo,
    private val viewModel: Form2ViewModel,
    private val appearance: ListScreenAppearance,
    private val lifecycleOwner: LifecycleOwner,
) : BindableItem<ItemForm2ListItemBinding>() {
    override val layout = R.layout.item_form2_list_item

    override fun initializeViewBinding(view: View) = ItemForm2ListItemBinding(view)

    override fun bind(viewBinding: ItemForm2ListItemBinding, position: Int) = with(viewBinding) {
        val context = root.context
        itemTitle.text = if (info.required) context.getString(R.string.form2_required_title, info.name) else info.name
        appearance.itemTitle.applyTo(itemTitle)
        appearance.itemValue.applyTo(valueText)
        appearance.error.text.applyTo(errorText)
        val editable = viewModel.screen.value is Form2ViewModel.Screen.List && info is InputTextComponentInfo
        editText.visibility = if (editable) View.VISIBLE else View.GONE
        valueText.visibility = if (editable) View.GONE else View.VISIBLE
        valueText.text = info.getDisplayText(context)
        textWatcher?.let { editText.removeTextChangedListener(it) }
        textWatcher = null
        if (editable) bindEditText(this, info as InputTextComponentInfo)
        unbindErrors?.invoke()
        val errorSet = viewModel.errorSet(info.key)
        val observer = Observer<Set<String>> { errors ->
            errorText.text = errors.joinToString("\n")
            errorText.visibility = if (errors.isEmpty() || !editable) View.GONE else View.VISIBLE
        }
        errorSet.observe(lifecycleOwner, observer)
        unbindErrors = { errorSet.removeObserver(observer) }
    }

    private fun bindEditText(binding: ItemForm2ListItemBinding, text: InputTextComponentInfo) = with(binding.editText) {
        inputType = text.type.inputType
        text.type.keyListener?.let { keyListener = it }
        val length = text.regulation.maxLength.takeIf { it > 0 }?.let { listOf(InputFilter.LengthFilter(it)) }.orEmpty()
        filters = (text.type.additionalInputFilters + length).toTypedArray()
        hint = text.placeholder
        setText(text.value)
        text.appearance.text.applyTo(this)
        setHintTextColor(text.appearance.placeholderTextColor)
        binding.textWatcher = doAfterTextChanged { viewModel.onInputValueChanged(text, it?.toString().orEmpty()) }
        setOnFocusChangeListener { _, hasFocus -> if (!hasFocus) viewModel.onInputFocusLost(text) }
    }
}
