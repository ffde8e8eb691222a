/*
 * Shows the More screen in Compose. It gives the screen the activity's design settings and a view
 * model built on the activity's main view model, so the More list and the main screen share one
 * source of state.
 */
package li.yapp.sdk.core.presentation.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import li.yapp.sdk.core.presentation.view.composable.MoreScreen
import li.yapp.sdk.core.presentation.view.composable.local.LocalApplicationDesignSettings
import li.yapp.sdk.core.presentation.viewmodel.YLMainViewModel
import li.yapp.sdk.core.presentation.viewmodel.YLMoreViewModel

/**
 * The More tab's screen: the list of the tab bar items that did not fit in the tab bar.
 */
class YLMoreFragment : Fragment() {

    /**
     * Scoped to the activity, so this is the same instance that the activity and its other
     * fragments use.
     */
    private val mainViewModel: YLMainViewModel by activityViewModels()

    private val viewModel: YLMoreViewModel by viewModels {
        // A factory is needed because the view model takes the main view model as a constructor
        // argument; the view model itself is scoped to this fragment.
        viewModelFactory { initializer { YLMoreViewModel(mainViewModel) } }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(inflater.context).apply {
            setContent {
                // Collected as state, so the screen recomposes when the design settings change.
                val designSettings by mainViewModel.designSettings.collectAsState()
                // Lets MoreScreen and its theme read these settings; while they are null, the
                // empty-layout defaults apply.
                CompositionLocalProvider(LocalApplicationDesignSettings provides designSettings) {
                    MoreScreen(viewModel)
                }
            }
        }
}
