/*
 * Binds one text input to an EditText: its type, key listener, filters, placeholder and look come
 * from info, and each edit goes to the view model and then to the optional onValueChanged.
 * updateText lets other code set the value, through the edit field while this item still owns that
 * field, and otherwise straight into the view model.
 */
package li.yapp.sdk.features.form2.presentation.view.item.input

import android.text.InputFilter
import android.view.View
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.LifecycleOwner
import li.yapp.sdk.R
import li.yapp.sdk.databinding.ItemForm2InputTextComponentBinding
import li.yapp.sdk.features.form2.domain.entity.components.InputTextComponentInfo
import li.yapp.sdk.features.form2.presentation.viewmodel.Form2ViewModel

/**
 * A text input of a page: its title, its edit field (typed by its type and rules) and its
 * messages; [onValueChanged] is told after each change.
 */
class InputTextComponentItem(
    val info: InputTextComponentInfo,
    viewModel: Form2ViewModel,
    lifecycleOwner: LifecycleOwner,
    private val onValueChanged: (() -> Unit)? = null,
) : BaseInputComponentItem<ItemForm2InputTextComponentBinding>(viewModel, lifecycleOwner) {
    override val layout = R.layout.item_form2_input_text_component

    override val hasKeyboardInput = true

    /**
     * The binding that was bound last; its editText may since have been recycled to another item,
     * which the tag check in updateText detects.
     */
    private var binding: ItemForm2InputTextComponentBinding? = null

    override fun initializeViewBinding(view: View) = ItemForm2InputTextComponentBinding(view)

    override fun bind(viewBinding: ItemForm2InputTextComponentBinding, position: Int) = with(viewBinding) {
        // Removes the watcher of an earlier bind before setText below, so filling the field
        // neither reports a change nor leaves old watchers behind.
        textWatcher?.let { editText.removeTextChangedListener(it) }
        binding = this
        // Tags the field with its owner so that updateText can tell whether the view still shows
        // this item.
        editText.tag = this@InputTextComponentItem
        focusView = editText
        title(itemTitle, info.name, info.required)
        info.appearance.itemTitle.applyTo(itemTitle)
        editText.inputType = info.type.inputType
        // A null keyListener keeps the listener set by inputType.
        info.type.keyListener?.let { editText.keyListener = it }
        // A maxLength of 0 or less adds no length limit; e.g. 10 adds LengthFilter(10) after the
        // type's own filters.
        val length = info.regulation.maxLength.takeIf { it > 0 }?.let { listOf(InputFilter.LengthFilter(it)) }.orEmpty()
        editText.filters = (info.type.additionalInputFilters + length).toTypedArray()
        editText.hint = info.placeholder
        editText.setText(info.value)
        info.appearance.text.applyTo(editText)
        editText.setHintTextColor(info.appearance.placeholderTextColor)
        textWatcher = editText.doAfterTextChanged {
            viewModel.onInputValueChanged(info, it?.toString().orEmpty())
            onValueChanged?.invoke()
        }
        // Leaving the field asks the view model to check it.
        editText.setOnFocusChangeListener { _, hasFocus -> if (!hasFocus) viewModel.onInputFocusLost(info) }
        bindErrors(errorText, info.key)
    }

    /** Shows [text] as the value (the input takes it as if typed). */
    fun updateText(text: String) {
        // The field is used only if it still belongs to this item; a recycled or unbound view
        // gives null.
        val editText = binding?.editText?.takeIf { it.tag === this }
        if (editText != null) {
            // The same text is not set again, so no change is reported; otherwise the watcher
            // reports the new text as if it were typed.
            if (editText.text.toString() != text) editText.setText(text)
        } else {
            // With no view of its own, the item passes the value to the view model directly.
            viewModel.onInputValueChanged(info, text)
        }
    }
}
