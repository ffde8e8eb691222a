/*
 * Builds Form2ViewModel for a ViewModelProvider from the application component's repository
 * providers and the form's URL.
 */
package li.yapp.sdk.features.form2.presentation.viewmodel

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import di.ApplicationComponent

/**
 * Makes a form's view model with the application component's repositories and the form's URL.
 */
class Form2ViewModelFactory(
    private val application: Application,
    private val component: ApplicationComponent,
    private val url: String,
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Other classes fail with IllegalArgumentException, so the unchecked cast below returns
        // Form2ViewModel only when that class or a supertype was asked for.
        require(modelClass.isAssignableFrom(Form2ViewModel::class.java)) { "Unknown view model: $modelClass" }
        return Form2ViewModel(application, component.form2Repository.get(), component.locationRepository.get(), url) as T
    }
}
