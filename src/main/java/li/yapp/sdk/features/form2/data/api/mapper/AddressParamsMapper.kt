package li.yapp.sdk.features.form2.data.api.mapper

import android.app.Application
import li.yapp.sdk.features.form2.data.api.Form2LayoutJSON.ComponentJSON
import li.yapp.sdk.features.form2.domain.entity.components.InputAddressComponentInfo

/**
 * Maps an "address" component of the server's form to an InputAddressComponentInfo: its zip code,
 * city and lines are text inputs, its prefecture a select; the address lines it leaves out are
 * not asked for.
 */
class AddressParamsMapper(
    private val application: Application,
    private val inputTextMapper: InputTextParamsMapper,
    private val bottomSheetMapper: BottomSheetParamsMapper,
) {
    fun map(json: ComponentJSON): InputAddressComponentInfo {
        val required = json.required ?: false
        fun part(part: ComponentJSON?, suffix: String) =
            (part ?: ComponentJSON()).let { it.copy(key = it.key ?: json.key.orEmpty() + suffix, required = it.required ?: required) }
        return InputAddressComponentInfo(
            widthPercent = json.widthPercent ?: 1f,
            key = json.key.orEmpty(),
            name = json.name.orEmpty(),
            required = required,
            zipCodeFieldInfo = inputTextMapper.map(part(json.zipCode, "_zip").copy(inputType = "zipCode")),
            prefectureFieldInfo = bottomSheetMapper.map(part(json.prefecture, "_prefecture")),
            cityFieldInfo = inputTextMapper.map(part(json.city, "_city")),
            address1FieldInfo = json.address1?.let { inputTextMapper.map(part(it, "_address1")) },
            address2FieldInfo = json.address2?.let { inputTextMapper.map(part(it, "_address2")) },
            address3FieldInfo = json.address3?.let { inputTextMapper.map(part(it, "_address3")) }
        )
    }
}
