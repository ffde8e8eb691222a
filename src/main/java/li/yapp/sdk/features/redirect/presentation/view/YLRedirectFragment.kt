/*
 * The fragment takes its use case and router from the application component in onAttach, and there
 * also fills in the tab id argument from the screen's URL. Its view is only a centred progress
 * bar. Once the view exists, the fragment collects the view model's UI state while started and
 * asks for a load. On Content it redirects through the view model and shows a snackbar if that
 * fails. On Error it shows an error view whose action reloads.
 */
package li.yapp.sdk.features.redirect.presentation.view

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import dagger.hilt.internal.GeneratedComponentManager
import di.ApplicationComponent
import kotlinx.coroutines.launch
import li.yapp.sdk.core.presentation.Router
import li.yapp.sdk.core.presentation.extension.hideErrorView
import li.yapp.sdk.core.presentation.extension.makeSnackbar
import li.yapp.sdk.core.presentation.extension.showErrorView
import li.yapp.sdk.core.presentation.view.YLBaseFragment
import li.yapp.sdk.core.presentation.view.model.ErrorActionType
import li.yapp.sdk.features.redirect.domain.usecase.ResolveRedirectLocationUseCase
import li.yapp.sdk.features.redirect.presentation.viewmodel.YLRedirectViewModel
import li.yapp.sdk.routing.FeatureScreenFactory

/**
 * A redirect tab: resolves where the tab leads (YLRedirectViewModel) and opens it through the
 * router (a native:// action runs from this screen), showing an error with a reload when it
 * cannot be resolved.
 */
class YLRedirectFragment : YLBaseFragment() {

    private lateinit var resolveRedirectLocationUseCase: ResolveRedirectLocationUseCase
    private lateinit var router: Router

    /**
     * The viewModels delegate is lazy, so the factory first runs after onAttach has set both
     * lateinit fields. createSavedStateHandle is filled from the fragment's arguments, which is
     * how the tab id stored in onAttach reaches the view model.
     */
    val viewModel: YLRedirectViewModel by viewModels {
        viewModelFactory {
            initializer { YLRedirectViewModel(createSavedStateHandle(), resolveRedirectLocationUseCase, router) }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val component = (context.applicationContext as GeneratedComponentManager<*>).generatedComponent() as ApplicationComponent
        resolveRedirectLocationUseCase = component.resolveRedirectLocationUseCase.get()
        router = component.router.get()
        // The tab's id is the last path segment of its link.
        val arguments = arguments ?: Bundle().also { arguments = it }
        // An id already present is kept. Otherwise a URL with path /redirect/42 stores "42", and
        // an empty URL has no last segment, so nothing is stored.
        if (!arguments.containsKey(YLRedirectViewModel.ARG_TAB_BAR_ID)) {
            Uri.parse(arguments.getString(FeatureScreenFactory.ARGS_URL).orEmpty()).lastPathSegment
                ?.let { arguments.putString(YLRedirectViewModel.ARG_TAB_BAR_ID, it) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply {
            addView(ProgressBar(context), FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER,
            ))
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops whenever the view drops below STARTED and starts again when it
            // returns.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { state ->
                    when (state) {
                        is YLRedirectViewModel.UiState.Content -> redirectByRouter(state.location)
                        is YLRedirectViewModel.UiState.Error -> showErrorView(
                            state.errorType,
                            ErrorActionType.fromErrorType(state.errorType, ::reloadData),
                        )
                        // Loading and Empty leave the progress bar showing.
                        YLRedirectViewModel.UiState.Loading, YLRedirectViewModel.UiState.Empty -> Unit
                    }
                }
            }
        }
        // A load is requested on every view creation, separately from the collection started
        // above.
        viewModel.reloadData()
    }

    /**
     * The error view's action calls this, so the error view is hidden before the new load begins.
     */
    override fun reloadData() {
        hideErrorView()
        viewModel.reloadData()
    }

    /**
     * Only a failed redirect is shown here, as a snackbar whose message is resolved with the
     * context; a success needs nothing more.
     */
    private suspend fun redirectByRouter(location: Uri) {
        val result = viewModel.redirectByRouter(requireActivity(), location)
        if (result is Router.RedirectResult.Error) {
            requireActivity().makeSnackbar(requireView(), result.errorMessage.get(requireContext())).show()
        }
    }
}
