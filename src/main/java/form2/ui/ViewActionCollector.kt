/*
 * Hands every view action from the view model to an AppComponent built for the fragment.
 */
package form2.ui

import li.yapp.sdk.features.form2.presentation.view.Form2InputPageFragment

suspend fun collectViewAction(fragment: Form2InputPageFragment) {
    fragment.viewModel.viewAction.collect(AppComponent(fragment))
}
