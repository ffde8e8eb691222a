/*
 * Binds one date input to three edit fields whose text is written back into info's year, month and
 * day. Each change tells the view model through onInputValueChanged with one shared Field, and
 * leaving a field can ask for the date to be checked. Watchers from an earlier bind are removed
 * first, so a recycled view does not write into this item twice.
 */
package li.yapp.sdk.features.form2.presentation.view.item.input

import android.view.View
import android.widget.EditText
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.LifecycleOwner
import form2.ui.Form2ClickListener
import li.yapp.sdk.R
import li.yapp.sdk.databinding.ItemForm2InputDateComponentBinding
import li.yapp.sdk.features.form2.domain.entity.components.InputDateComponentInfo
import li.yapp.sdk.features.form2.presentation.viewmodel.Form2ViewModel

/**
 * A date input of a page: its title, its year, month and day fields and its messages; the date is
 * checked when a field is left with the date complete, or when its day field is left.
 */
class InputDateComponentItem(
    val info: InputDateComponentInfo,
    viewModel: Form2ViewModel,
    lifecycleOwner: LifecycleOwner,
) : BaseInputComponentItem<ItemForm2InputDateComponentBinding>(viewModel, lifecycleOwner) {
    override val layout = R.layout.item_form2_input_date_component

    override val hasKeyboardInput = true

    /**
     * One Field for the whole date, passed on every change and every focus loss, so the view model
     * treats the three edit fields as one input.
     */
    private val field = InputDateComponentInfo.Field(info)

    override fun initializeViewBinding(view: View) = ItemForm2InputDateComponentBinding(view)

    override fun bind(viewBinding: ItemForm2InputDateComponentBinding, position: Int) = with(viewBinding) {
        textWatchers.forEach { (edit, watcher) -> edit.removeTextChangedListener(watcher) }
        // The year field takes the focus when another input hands it on.
        focusView = year
        title(itemTitle, info.name, info.required)
        info.appearance.itemTitle.applyTo(itemTitle)
        editContainer.setOnClickListener(Form2ClickListener(this, 2))
        val parts = listOf<Triple<EditText, String, (String) -> Unit>>(
            Triple(year, info.year) { info.year = it },
            Triple(month, info.month) { info.month = it },
            Triple(day, info.day) { info.day = it },
        )
        // Each field gets its own placeholder, paired in year, month, day order.
        listOf(info.yearPlaceholder, info.monthPlaceholder, info.dayPlaceholder).zip(parts) { hint, part -> part.first.hint = hint }
        textWatchers = parts.map { (edit, value, update) ->
            edit.setText(value)
            // Leaving any field checks the date once it has a value; leaving the day field asks
            // for a check even while the date is empty.
            edit.setOnFocusChangeListener { _, hasFocus ->
                if (!hasFocus && (info.hasValue() || edit === day)) viewModel.onInputFocusLost(field)
            }
            edit to edit.doAfterTextChanged {
                // The text is written into info before the view model is told, and the value
                // passed is only Unit.
                update(it?.toString().orEmpty())
                viewModel.onInputValueChanged(field, Unit)
            }
        }
        // Messages for info.key are shown under the date.
        bindErrors(errorText, info.key)
    }
}
