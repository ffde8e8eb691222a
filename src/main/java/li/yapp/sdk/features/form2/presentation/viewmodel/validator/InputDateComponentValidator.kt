package li.yapp.sdk.features.form2.presentation.viewmodel.validator

import android.content.Context
import li.yapp.sdk.R
import li.yapp.sdk.features.form2.domain.entity.components.InputDateComponentInfo

/**
 * The rules of a date input: required, a real date, and within the regulation's range.
 */
class InputDateComponentValidator(private val context: Context) {

    fun validate(field: InputDateComponentInfo.Field): Set<String> {
        val info = field.component
        if (!info.hasAnyValue()) {
            return if (info.required) setOf(context.getString(R.string.form2_error_required)) else emptySet()
        }
        val date = info.toLocalDate() ?: return setOf(context.getString(R.string.form2_error_date))
        val regulation = info.regulation
        return if (date.isBefore(regulation.minDate) || date.isAfter(regulation.maxDate)) {
            setOf(context.getString(R.string.form2_error_date_range, regulation.minDate.toString(), regulation.maxDate.toString()))
        } else {
            emptySet()
        }
    }

    /**
     * A part of the date changed (the component holds it already): the server's messages go, and
     * shown local messages are checked again.
     */
    fun validateAtInputValueChanged(
        field: InputDateComponentInfo.Field,
        value: Unit,
        serverErrorMessages: MutableSet<String>,
        localErrorMessages: MutableSet<String>,
    ) {
        serverErrorMessages.clear()
        if (localErrorMessages.isNotEmpty()) localErrorMessages.replaceWith(validate(field))
    }

    fun validateAtLostFocus(
        field: InputDateComponentInfo.Field,
        serverErrorMessages: MutableSet<String>,
        localErrorMessages: MutableSet<String>,
    ) = localErrorMessages.replaceWith(validate(field))
}
