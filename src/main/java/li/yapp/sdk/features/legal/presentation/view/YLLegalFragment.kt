/*
 * Loads the legal texts for the tab link's href through LegalUseCase and draws them with Compose.
 * Two snapshot-state properties connect the two: the load coroutine writes them, and the
 * composition reads them and recomposes on each change. A load runs when the view is created and
 * on every reloadData call. On success the failure flag is cleared, the sections are replaced, and
 * the navigation title is set when the texts carry one.
 */
package li.yapp.sdk.features.legal.presentation.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.lifecycleScope
import dagger.hilt.internal.GeneratedComponentManager
import di.ApplicationComponent
import kotlinx.coroutines.launch
import li.yapp.sdk.R
import li.yapp.sdk.core.presentation.view.YLBaseFragment
import li.yapp.sdk.features.legal.data.api.LegalJSON
import li.yapp.sdk.features.legal.domain.usecase.LegalUseCase

/**
 * The legal screen: the app's legal texts, section by section; a failed load shows its message.
 */
class YLLegalFragment : YLBaseFragment() {

    /**
     * Taken from the application component in onAttach, before any load.
     */
    private lateinit var legalUseCase: LegalUseCase

    /**
     * Held on the fragment, not the view, so a recreated view shows the last texts until the new
     * load ends.
     */
    private var legal by mutableStateOf<LegalJSON?>(null)
    /**
     * Set when the last load failed. legal keeps its earlier value, so the message can show above
     * older sections.
     */
    private var failed by mutableStateOf(false)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val component = (context.applicationContext as GeneratedComponentManager<*>).generatedComponent() as ApplicationComponent
        legalUseCase = component.legalUseCase.get()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(inflater.context).apply {
            setContent {
                Column(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp)) {
                    if (failed) Text(getString(R.string.unknown_error_message))
                    // Nothing is drawn while legal is null.
                    legal?.sections?.forEach { section ->
                        Text(section.title, fontWeight = FontWeight.Bold, fontSize = 18.sp, modifier = Modifier.padding(top = 16.dp))
                        Text(section.body, modifier = Modifier.padding(top = 8.dp))
                    }
                }
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        reloadData()
    }

    override fun reloadData() {
        // Needs a view: viewLifecycleOwner throws if there is none. The load is cancelled when the
        // view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            legalUseCase.getLegalData(tabbarLink.href)
                .onSuccess {
                    failed = false
                    legal = it
                    // An empty title leaves the current navigation title as it is.
                    if (it.title.isNotEmpty()) updateNavigationTitle(it.title)
                }
                .onFailure { failed = true }
        }
    }
}
