/*
 * Shows a health-care screen in Compose by following the view model's loadingState: a full-screen
 * loading view, an error screen whose reload action calls viewModel.reload(), or the Steps
 * content. The view-model factory is taken from the application component in onAttach, and the
 * view model is made from the tab link's href. Once the view exists, the navigation title is
 * collected from the view model. Both the error screen's reload action and reloadData from the
 * base fragment go through viewModel.reload().
 */
package li.yapp.sdk.features.healthcare.presentation.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import dagger.hilt.internal.GeneratedComponentManager
import di.ApplicationComponent
import kotlinx.coroutines.launch
import li.yapp.sdk.R
import li.yapp.sdk.core.presentation.view.YLBaseFragment
import li.yapp.sdk.core.presentation.view.composable.ErrorScreen
import li.yapp.sdk.core.presentation.view.composable.LoadingScreen
import li.yapp.sdk.core.presentation.view.composable.LoadingScreenType
import li.yapp.sdk.core.presentation.view.composable.theme.YappliTheme
import li.yapp.sdk.core.presentation.view.model.ErrorActionType
import li.yapp.sdk.core.presentation.view.model.ErrorType
import li.yapp.sdk.features.healthcare.presentation.entity.LoadingState
import li.yapp.sdk.features.healthcare.presentation.viewmodel.HealthCareViewModel
import li.yapp.sdk.features.healthcare.presentation.viewmodel.ViewData

/**
 * The health-care screen: today's steps from Health Connect against the target of the screen's
 * layout (its gauge), the last days' steps and the incentive; the title comes from the layout.
 */
class HealthConnectFragment : YLBaseFragment() {

    /**
     * Set in onAttach. The viewModels initializer reads it when the view model is first made, so
     * viewModel must not be touched before onAttach.
     */
    private lateinit var viewModelFactory: HealthCareViewModel.Factory

    /** What the view model is made for: the address of the screen's layout. */
    val viewModelArgument: String get() = tabbarLink.href

    /**
     * The initializer runs only when no view model is stored for this fragment yet, so the href is
     * read once and a recreated fragment keeps the same instance and its state.
     */
    val viewModel: HealthCareViewModel by viewModels {
        viewModelFactory { initializer { viewModelFactory.create(viewModelArgument) } }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The application must be a Hilt component manager whose component is
        // ApplicationComponent; otherwise these casts throw ClassCastException.
        val component = (context.applicationContext as GeneratedComponentManager<*>).generatedComponent() as ApplicationComponent
        viewModelFactory = component.healthCareViewModelFactory.get()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(inflater.context).apply {
            setContent {
                YappliTheme {
                    // The first value is Loading, the view model's initial state, and each new
                    // value recomposes the content below.
                    val state by viewModel.loadingState.collectAsState()
                    // Binding to a local val lets the smart cast to Loaded work, which the
                    // delegated property cannot give. Both HealthCareErrorType values show the
                    // same UnknownError screen.
                    when (val loadingState = state) {
                        LoadingState.Loading -> LoadingScreen(LoadingScreenType.FullScreen)
                        is LoadingState.Error -> ErrorScreen(
                            Modifier.fillMaxSize(),
                            ErrorType.UnknownError,
                            ErrorActionType.Reload { viewModel.reload() },
                        )
                        is LoadingState.Loaded -> Steps(loadingState.viewData)
                    }
                }
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            // navigationTitle replays its latest value, so a title emitted before the view existed
            // still reaches updateNavigationTitle; collection ends with the view's lifecycle.
            viewModel.navigationTitle.collect { updateNavigationTitle(it) }
        }
    }

    override fun reloadData() {
        // The same path as the error screen's reload action.
        viewModel.reload()
    }
}

/**
 * Scrollable column: today's steps, the target, a gauge, the incentive if there is one, and one
 * line for each day of the graph.
 */
@Composable
private fun Steps(viewData: ViewData) {
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp)) {
        Text(stringResource(R.string.health_care_today_steps, viewData.steps), style = MaterialTheme.typography.headlineMedium)
        Text(stringResource(R.string.health_care_target_steps, viewData.target), Modifier.padding(top = 4.dp))
        // The lambda is read when the gauge draws; ViewData documents progress as 0 to 1.
        LinearProgressIndicator(
            progress = { viewData.progress },
            modifier = Modifier.fillMaxWidth().padding(vertical = 16.dp).height(12.dp),
            color = Color(viewData.appearance.gaugeColor),
            trackColor = Color(viewData.appearance.trackColor),
        )
        // The use case turns a missing incentive into an empty string, which shows no line at all.
        if (viewData.incentive.isNotEmpty()) Text(viewData.incentive)
        viewData.graph.forEach {
            // Each value is already capped at the graph's maximum by GraphData.getList, and the
            // date prints in ISO form.
            Text(stringResource(R.string.health_care_day_steps, it.date.toString(), it.value), Modifier.padding(top = 8.dp))
        }
    }
}
