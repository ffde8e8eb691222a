/*
 * Builds YLMainViewModel for a ViewModelProvider. Each dependency is taken from the
 * ApplicationComponent's providers at the moment of creation, and the launched notification is
 * read as text from the intent's "LAUNCHED_NOTIFICATION" extra.
 */
package li.yapp.sdk.core.presentation.viewmodel

import android.app.Application
import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import di.ApplicationComponent

/**
 * Makes the main screen's view model with the application component's objects and the
 * notification the screen was opened from.
 */
class YLMainViewModelFactory(
    private val application: Application,
    private val component: ApplicationComponent,
    private val intent: Intent,
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Any other requested class fails with IllegalArgumentException; YLMainViewModel and its
        // supertypes, such as ViewModel, pass.
        require(modelClass.isAssignableFrom(YLMainViewModel::class.java)) { "Unknown view model: $modelClass" }
        // The unchecked cast holds because the check above limits T to a supertype of
        // YLMainViewModel.
        return YLMainViewModel(
            application,
            component.layoutRemoteDataSource.get(),
            component.applicationDesignSettingsUseCase.get(),
            component.activationManager.get(),
            component.permissionManager.get(),
            component.gson.get(),
            intent.getStringExtra("LAUNCHED_NOTIFICATION"),
        ) as T
    }
}
