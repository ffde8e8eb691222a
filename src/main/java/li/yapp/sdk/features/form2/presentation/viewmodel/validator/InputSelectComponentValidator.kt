package li.yapp.sdk.features.form2.presentation.viewmodel.validator

import android.content.Context
import li.yapp.sdk.R
import li.yapp.sdk.features.form2.domain.entity.components.SelectComponentInfo

/**
 * The rules of a select input: required, and no more items than its regulation allows.
 */
class InputSelectComponentValidator(private val context: Context) {

    fun validate(info: SelectComponentInfo): Set<String> {
        val count = info.selectionIds.size
        return when {
            count == 0 && info.required -> setOf(context.getString(R.string.form2_error_select_required))
            info.regulation.maxCount > 0 && count > info.regulation.maxCount ->
                setOf(context.getString(R.string.form2_error_select_max_count, info.regulation.maxCount))
            else -> emptySet()
        }
    }

    /** The selection changed: the server's messages go, and the new selection is checked. */
    fun validateAtInputValueChanged(
        info: SelectComponentInfo,
        value: List<SelectComponentInfo.Item>,
        serverErrorMessages: MutableSet<String>,
        localErrorMessages: MutableSet<String>,
    ) {
        serverErrorMessages.clear()
        localErrorMessages.replaceWith(validate(info))
    }

    fun validateAtLostFocus(
        info: SelectComponentInfo,
        serverErrorMessages: MutableSet<String>,
        localErrorMessages: MutableSet<String>,
    ) = localErrorMessages.replaceWith(validate(info))
}
