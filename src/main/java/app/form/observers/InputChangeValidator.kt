/*
 * Wraps one form component, the Form2ViewModel and a new input value into a function of a
 * component and two mutable message sets, so validation of a value change can be deferred until
 * something invokes it. On invoke it branches on the captured component's type to the view model's
 * text, select or date validator, casting the captured value to String, a list of select items or
 * Unit, and passes both message sets to that validator.
 */
package app.form.observers

import li.yapp.sdk.features.form2.domain.entity.components.InputComponentInfo
import li.yapp.sdk.features.form2.domain.entity.components.InputDateComponentInfo
import li.yapp.sdk.features.form2.domain.entity.components.InputTextComponentInfo
import li.yapp.sdk.features.form2.domain.entity.components.SelectComponentInfo
import li.yapp.sdk.features.form2.presentation.viewmodel.Form2ViewModel

/**
 * The component and value are fixed at construction, so invoking later validates the value
 * captured then, not any newer one.
 */
class InputChangeValidator(
    private val componentInfo: InputComponentInfo,
    private val viewModel: Form2ViewModel,
    private val value: Any?,
): (InputComponentInfo, MutableSet<String>, MutableSet<String>) -> Unit {
    /**
     * A component of none of the three types falls through the when and nothing is validated. A
     * value of the wrong class for the matched branch makes its cast throw ClassCastException.
     */
    override fun invoke(
        inputComponentInfo: InputComponentInfo,
        serverErrorMessages: MutableSet<String>,
        localErrorMessages: MutableSet<String>
    ) {
        // Runs the validator that matches the captured component's type
        when(componentInfo){
            is InputTextComponentInfo -> viewModel.textValidator.validateAtInputValueChanged(componentInfo, value as String, serverErrorMessages, localErrorMessages)
            is SelectComponentInfo -> viewModel.selectValidator.validateAtInputValueChanged(componentInfo, value as List<SelectComponentInfo.Item>, serverErrorMessages, localErrorMessages)
            is InputDateComponentInfo.Field -> viewModel.dateValidator.validateAtInputValueChanged(componentInfo, value as Unit, serverErrorMessages, localErrorMessages)
        }
    }
}
