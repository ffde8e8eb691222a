/*
 * Fills an address form component from a zip-code lookup. invoke reads the zip code already
 * entered in the component and asks the view model's repository for the matching address. It then
 * builds a copy of the component whose prefecture, city and address-line fields carry the returned
 * values, and emits that copy once to the collector. Its shape as a suspend function over a
 * FlowCollector lets it serve directly as a flow builder block. If getAddress throws, the
 * exception leaves invoke and nothing is emitted.
 */
package app.form.observers

import kotlinx.coroutines.flow.FlowCollector
import li.yapp.sdk.features.form2.data.Form2Repository
import li.yapp.sdk.features.form2.data.api.AddressResponseJSON
import li.yapp.sdk.features.form2.domain.entity.components.InputAddressComponentInfo
import li.yapp.sdk.features.form2.domain.entity.components.InputSelectComponentInfo
import li.yapp.sdk.features.form2.domain.entity.components.InputTextComponentInfo
import li.yapp.sdk.features.form2.presentation.viewmodel.Form2ViewModel

/**
 * Looks up the address for the entered zip code and emits a copy of the address component
 * filled with the result.
 */
class AddressLookupContinuation(
    private val viewModel: Form2ViewModel,
    private val addressInfo: InputAddressComponentInfo
) : suspend (FlowCollector<InputAddressComponentInfo>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<InputAddressComponentInfo>) {
        val repository: Form2Repository = viewModel.repository
        // The zip code goes to the lookup exactly as entered, with no trimming or format check
        // here.
        val value: String = addressInfo.zipCodeFieldInfo.value
        val address: AddressResponseJSON = repository.getAddress(value)
        val prefecture = address.prefecture
        // An empty prefecture gives an empty selection instead of a one-item list holding an empty
        // string; "Tokyo" gives a mutable list of one entry.
        val prefectureInfo: InputSelectComponentInfo = addressInfo.prefectureFieldInfo.copy(
            selectedValues = listOfNotNull(
                if (prefecture.length > 0) prefecture else null
            ).toMutableList()
        )
        // City is overwritten even when the lookup returns an empty string, which clears any city
        // the user typed.
        val cityInfo: InputTextComponentInfo = addressInfo.cityFieldInfo.copy(
            value = address.city
        )
        val address1FieldInfo: InputTextComponentInfo? =
            addressInfo.address1FieldInfo
        // A component without an address1 field keeps null here, so the lookup's address1 is
        // dropped instead of adding a field; the same rule holds for address2 and address3.
        val address1Info: InputTextComponentInfo? =
            if (address1FieldInfo != null) address1FieldInfo.copy(
                value = address.address1
            ) else null
        val address2FieldInfo: InputTextComponentInfo? =
            addressInfo.address2FieldInfo
        val address2Info: InputTextComponentInfo? =
            if (address2FieldInfo != null) address2FieldInfo.copy(
                value = address.address2
            ) else null
        val address3FieldInfo: InputTextComponentInfo? =
            addressInfo.address3FieldInfo
        val address3Info: InputTextComponentInfo? =
            if (address3FieldInfo != null) address3FieldInfo.copy(
                value = address.address3
            ) else null
        val updatedInfo: InputAddressComponentInfo = addressInfo.copy(
            prefectureFieldInfo = prefectureInfo,
            cityFieldInfo = cityInfo,
            address1FieldInfo = address1Info,
            address2FieldInfo = address2Info,
            address3FieldInfo = address3Info
        )

        // Exactly one value is emitted per invocation.
        collector.emit(updatedInfo)
    }
}
