/*
 * Builds the Bio screen's view model and adapter on demand and runs its reload, error-retry and
 * back actions, with the constructor index choosing the branch. The builder branches return null
 * when the fragment is not attached yet, and the action branches return Unit.
 */
package app.telretor

import androidx.lifecycle.ViewModelProvider
import li.yapp.sdk.core.presentation.extension.hideErrorView
import li.yapp.sdk.features.telretor.YLBioFragment
import li.yapp.sdk.features.telretor.YLBioRepository
import li.yapp.sdk.features.telretor.YLBioUseCase
import li.yapp.sdk.features.telretor.YLBioViewModel
import li.yapp.sdk.features.telretor.view.YLBioAdapter

/**
 * Parameterless callbacks used by [YLBioFragment]; [index] selects which one runs.
 */
internal class BioFragmentInitializer(
    private val fragment: YLBioFragment,
    private val index: Int,
) : () -> Any? {
    override fun invoke(): Any? =
        when (index) {
            // View model, or null while the fragment has no activity or application
            0 -> fragment.activity?.application?.let { application ->
                val repository = YLBioRepository(fragment.remoteDataSource)
                val useCase = YLBioUseCase(application, repository, fragment.searchBarHistoryRepository)
                val factory = YLBioViewModel.Factory(application, useCase, fragment.activationManager)
                // ViewModelProvider returns the instance already in the fragment's store if there
                // is one. The factory, repository and use case built above are only used when the
                // view model is first created.
                ViewModelProvider(
                    fragment.viewModelStore,
                    factory,
                    fragment.defaultViewModelCreationExtras,
                )[YLBioViewModel::class.java]
            }
            // Adapter, or null while the fragment has no context
            1 -> fragment.context?.let { context ->
                YLBioAdapter(context, fragment.exoPlayerInstancePool, fragment)
            }
            2 -> {
                fragment.reloadData()
                Unit
            }
            // Retry path: the error view is hidden first, and then the data reloads.
            3 -> {
                fragment.hideErrorView()
                fragment.reloadData()
                Unit
            }
            else -> {
                // Any other index goes back through the activity's back-press dispatcher. Nothing
                // happens if there is no activity.
                fragment.activity?.onBackPressedDispatcher?.onBackPressed()
                Unit
            }
        }
}
