package li.yapp.sdk.features.form2.presentation.view.item.input

import androidx.lifecycle.LifecycleOwner
import li.yapp.sdk.features.form2.domain.entity.components.InputAddressComponentInfo
import li.yapp.sdk.features.form2.presentation.viewmodel.Form2ViewModel

/**
 * An address input of a page: the inputs of its zip code, prefecture, city and lines. A complete
 * zip code looks the address up; the address found is shown in the inputs, and the focus moves on
 * from the last one filled.
 */
class InputAddressComponentItem(
    private val info: InputAddressComponentInfo,
    viewModel: Form2ViewModel,
    lifecycleOwner: LifecycleOwner,
) {
    val zipCodeItem = InputTextComponentItem(info.zipCodeFieldInfo, viewModel, lifecycleOwner) { viewModel.onZipCodeChanged(info) }
    val prefectureItem: InputSelectComponentItem? = InputSelectComponentItem(info.prefectureFieldInfo, viewModel, lifecycleOwner)
    val cityItem: InputTextComponentItem? = InputTextComponentItem(info.cityFieldInfo, viewModel, lifecycleOwner)
    val address1Item = info.address1FieldInfo?.let { InputTextComponentItem(it, viewModel, lifecycleOwner) }
    val address2Item = info.address2FieldInfo?.let { InputTextComponentItem(it, viewModel, lifecycleOwner) }
    val address3Item = info.address3FieldInfo?.let { InputTextComponentItem(it, viewModel, lifecycleOwner) }

    val items: List<BaseInputComponentItem<*>> = listOfNotNull(zipCodeItem, prefectureItem, cityItem, address1Item, address2Item, address3Item)

    init {
        // Only a lookup that answers from now on fills the inputs: a row built again shows the form's values.
        val shown = viewModel.filledAddress.value
        viewModel.filledAddress.observe(lifecycleOwner) { filled -> if (filled !== shown && filled.key == info.key) showAddress(filled) }
    }

    private fun showAddress(item: InputAddressComponentInfo) {
        var lastUpdatedItem: BaseInputComponentItem<*>? = cityItem
        // Empty values are skipped, so they never overwrite what is already on screen.
        item.cityFieldInfo.value.takeIf { it.isNotEmpty() }?.let { text ->
            cityItem?.let { it.updateText(text); lastUpdatedItem = it }
        }
        listOf(item.address1FieldInfo to address1Item, item.address2FieldInfo to address2Item, item.address3FieldInfo to address3Item)
            .forEach { (field, lineItem) ->
                field?.value?.takeIf { it.isNotEmpty() }?.let { text ->
                    lineItem?.let { it.updateText(text); lastUpdatedItem = it }
                }
            }
        // Move focus on from the last updated input (the city input by default).
        lastUpdatedItem?.let { if (!it.requestNextFocus()) it.requestFocus() }
    }
}
