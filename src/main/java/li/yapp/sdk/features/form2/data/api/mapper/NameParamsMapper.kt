package li.yapp.sdk.features.form2.data.api.mapper

import android.app.Application
import li.yapp.sdk.features.form2.data.api.Form2LayoutJSON.ComponentJSON
import li.yapp.sdk.features.form2.domain.entity.components.InputNameComponentInfo

/**
 * Maps an "inputName" component of the server's form to an InputNameComponentInfo; its last and
 * first name are text inputs (required when the name is).
 */
class NameParamsMapper(
    private val application: Application,
    private val inputTextMapper: InputTextParamsMapper,
) {
    fun map(json: ComponentJSON): InputNameComponentInfo {
        val required = json.required ?: false
        fun part(part: ComponentJSON?, suffix: String) = inputTextMapper.map(
            (part ?: ComponentJSON()).let { it.copy(key = it.key ?: json.key.orEmpty() + suffix, required = it.required ?: required) }
        )
        return InputNameComponentInfo(
            widthPercent = json.widthPercent ?: 1f,
            key = json.key.orEmpty(),
            name = json.name.orEmpty(),
            required = required,
            lastNameFieldInfo = part(json.lastName, "_last"),
            firstNameFieldInfo = part(json.firstName, "_first")
        )
    }
}
