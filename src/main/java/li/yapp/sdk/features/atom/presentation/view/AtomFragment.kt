/*
 * Shows a block page in Compose. The view model loads the page named by the URL argument, and
 * Screen draws its blueprint with builders chosen by blueprint class. onAttach takes the
 * dependencies from the application's component, and this must happen before the view model is
 * first read, because its factory needs them. When a page blueprint arrives, its blocks are
 * initialized. While the view is started, actions that the view model emits open either as pushed
 * screens or as external links.
 */
package li.yapp.sdk.features.atom.presentation.view

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import atom.coroutines.initializePageBlueprint
import atom.coroutines.launchContentsFullHeight
import atom.coroutines.launchNetworkWarning
import dagger.hilt.internal.GeneratedComponentManager
import di.ApplicationComponent
import javax.inject.Provider
import kotlinx.coroutines.launch
import li.yapp.sdk.R
import li.yapp.sdk.core.presentation.view.NavigationFragment
import li.yapp.sdk.core.presentation.view.dialog.FragmentPopupDialog
import li.yapp.sdk.core.presentation.view.composable.theme.YappliTheme
import li.yapp.sdk.features.atom.domain.entity.action.Action
import li.yapp.sdk.features.atom.presentation.entity.page.PageViewBlueprint
import li.yapp.sdk.features.atom.presentation.view.builder.BuildContent
import li.yapp.sdk.features.atom.presentation.view.builder.ComposableBuilder
import li.yapp.sdk.features.atom.presentation.view.builder.atomViewBuilders
import li.yapp.sdk.features.atom.presentation.viewmodel.AtomInterface
import li.yapp.sdk.features.atom.presentation.viewmodel.AtomViewModel
import li.yapp.sdk.model.gson.YLCommonEntry
import li.yapp.sdk.model.gson.YLLink
import li.yapp.sdk.routing.FeatureScreenFactory

/**
 * A block page: the page its URL names, drawn block by block; a tapped item or button opens its
 * link over it.
 */
class AtomFragment : Fragment() {

    /**
     * Set in onAttach; because it is lateinit, reading it before then throws.
     */
    lateinit var viewModelFactory: AtomViewModel.Factory
    lateinit var featureScreenFactory: FeatureScreenFactory

    /** The page's address, which names it. */
    val pageId: Lazy<String> = lazy { requireArguments().getString(FeatureScreenFactory.ARGS_URL).orEmpty() }

    /**
     * Maps each blueprint class to a provider of its builder, and BuildContent uses this map to
     * draw every part of the page.
     */
    val builders: Map<Class<*>, Provider<out ComposableBuilder>> = atomViewBuilders()

    /**
     * Created on first access. Its factory reads viewModelFactory, so it must not be read before
     * onAttach.
     */
    val viewModel: AtomViewModel by viewModels {
        // pageId.value reads the fragment's arguments, which must be set; a missing URL gives an
        // empty page ID.
        viewModelFactory { initializer { viewModelFactory.create(pageId.value) } }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Both casts throw unless the application context is a GeneratedComponentManager whose
        // component is ApplicationComponent.
        val component = (context.applicationContext as GeneratedComponentManager<*>).generatedComponent() as ApplicationComponent
        viewModelFactory = component.atomViewModelFactory.get()
        featureScreenFactory = component.featureScreenFactory.get()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(inflater.context).apply {
            // Ties disposal of the composition to the destruction of the view's lifecycle, not to
            // the view being detached.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent { YappliTheme { Screen() } }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each coroutine runs in the view's lifecycle scope and is cancelled when the view is
        // destroyed. Only when hosted in a FragmentPopupDialog does the next launch also run
        // launchContentsFullHeight for that dialog.
        viewLifecycleOwner.lifecycleScope.launch { launchNetworkWarning(this@AtomFragment, view) }
        (parentFragment as? FragmentPopupDialog)?.let { dialog ->
            viewLifecycleOwner.lifecycleScope.launch { launchContentsFullHeight(this@AtomFragment, dialog) }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the lifecycle drops below STARTED and starts again when it
            // returns, so actions are opened only while the screen is started.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.openAction.collect(::open)
            }
        }
    }

    /**
     * Fills the blocks of [blueprint] that read their items once the page is shown.
     */
    suspend fun invokeBlockInitializer(blueprint: PageViewBlueprint) {
        viewModel.initializeBlocks(blueprint)
    }

    private fun open(action: Action) {
        // Wraps the action as an entry with a single link so that the screen factory can build a
        // screen for it.
        val entry = YLCommonEntry().apply {
            title = action.title
            link = listOf(YLLink(action.url, action.mimeType, action.title))
        }
        val navigation = parentFragment as? NavigationFragment
        // A screen is pushed only inside a NavigationFragment and only when the action has a MIME
        // type. For example, an action with an empty mimeType goes to an ACTION_VIEW intent for
        // its URL instead.
        if (navigation != null && action.mimeType.isNotEmpty()) {
            // If the factory returns null, nothing is pushed and the tap has no effect.
            featureScreenFactory.createFragment(parentFragmentManager.fragmentFactory, entry, bundleOf("NAVIGATION_TITLE" to action.title))
                ?.let(navigation::pushFragment)
        } else {
            try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(action.url)))
            } catch (e: ActivityNotFoundException) {
                // No installed app can show this link; the tap does nothing.
            }
        }
    }

    @Composable
    private fun Screen() {
        // Both flows are read as state, so Screen recomposes whenever the page or the error flag
        // changes.
        val blueprint by viewModel.viewHierarchy.collectAsState()
        val isError by viewModel.isError.collectAsState()
        // Cross-fades between the blank, error and page states as the blueprint changes.
        Crossfade(targetState = blueprint, label = "AtomFragment.Cross-fade") { page ->
            when {
                page != null -> {
                    // Keyed on the page, so its blocks are initialized once for each page object
                    // and again when a new page arrives; the work is cancelled if this branch
                    // leaves composition.
                    LaunchedEffect(page) { initializePageBlueprint(page, this@AtomFragment) }
                    BuildContent(builders, page, Modifier.fillMaxSize(), viewModel, viewModel.screenState)
                }
                // Reached only while no page is held, so a page that is present wins over the
                // error flag.
                isError -> Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(stringResource(R.string.atom_load_error))
                    // Retry sends ReloadContent to the view model; the new page or error state
                    // then arrives through the collected flows.
                    TextButton(onClick = { viewModel.event(AtomInterface.Event.ReloadContent) }) {
                        Text(stringResource(R.string.atom_retry))
                    }
                }
                else -> Box(Modifier.fillMaxSize())
            }
        }
    }
}
