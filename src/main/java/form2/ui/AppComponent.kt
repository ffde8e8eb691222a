package form2.ui

import kotlinx.coroutines.flow.FlowCollector
import li.yapp.sdk.features.form2.presentation.view.Form2InputPageFragment
import li.yapp.sdk.features.form2.presentation.viewmodel.Form2ViewModel

/**
 * Carries out the view model's actions on the input page [fragment] that is shown.
 */
class AppComponent(private val fragment: Form2InputPageFragment) : FlowCollector<Form2ViewModel.ViewAction> {
    override suspend fun emit(value: Form2ViewModel.ViewAction) {
        when (value) {
            Form2ViewModel.ViewAction.UpdateCurrentLocation -> fragment.requestCurrentLocation()
        }
    }
}
