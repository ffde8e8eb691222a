package li.yapp.sdk.features.form2.presentation.view.item.input

import androidx.lifecycle.LifecycleOwner
import li.yapp.sdk.features.form2.domain.entity.components.InputNameComponentInfo
import li.yapp.sdk.features.form2.presentation.viewmodel.Form2ViewModel

/**
 * A name input of a page: the text inputs of its last and first name.
 */
class InputNameComponentItem(info: InputNameComponentInfo, viewModel: Form2ViewModel, lifecycleOwner: LifecycleOwner) {
    val lastNameItem = InputTextComponentItem(info.lastNameFieldInfo, viewModel, lifecycleOwner)
    val firstNameItem = InputTextComponentItem(info.firstNameFieldInfo, viewModel, lifecycleOwner)

    val items: List<BaseInputComponentItem<*>> = listOf(lastNameItem, firstNameItem)
}
