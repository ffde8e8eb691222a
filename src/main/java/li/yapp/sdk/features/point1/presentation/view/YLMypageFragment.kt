/*
 * Shows a point card (version 1) tab inside a bare FrameLayout. onAttach takes the repository from
 * the application component. onViewCreated fetches the tab settings from the URL argument. On
 * success, the first non-empty link opens as a child TabWebViewFragment; on failure, or when there
 * is no link, a centered message is added instead. A child page that already exists, such as one
 * restored with the fragment, is kept and nothing is fetched again.
 */
package li.yapp.sdk.features.point1.presentation.view

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import dagger.hilt.internal.GeneratedComponentManager
import di.ApplicationComponent
import kotlinx.coroutines.launch
import li.yapp.sdk.R
import li.yapp.sdk.core.util.YLStringUtil
import li.yapp.sdk.features.point1.data.PointCard1Repository
import li.yapp.sdk.features.point1.data.api.YLMypageJSON
import li.yapp.sdk.features.webview.presentation.view.TabWebViewFragment
import li.yapp.sdk.routing.FeatureScreenFactory

/**
 * A point card (version 1) tab: reads the tab's settings from the server and shows their member
 * page in a web screen, or a message when they cannot be read.
 */
class YLMypageFragment : Fragment() {

    private lateinit var repository: PointCard1Repository

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val component = (context.applicationContext as GeneratedComponentManager<*>).generatedComponent() as ApplicationComponent
        // Taken from the Hilt-generated application component; the cast fails if the application
        // context is not a GeneratedComponentManager.
        repository = component.pointCard1Repository.get()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply { id = R.id.mypage_page }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The child fragment manager restores an existing page after recreation, so fetching again
        // would replace it.
        if (childFragmentManager.findFragmentById(R.id.mypage_page) != null) return
        // A missing argument becomes an empty URL.
        val url = requireArguments().getString(FeatureScreenFactory.ARGS_URL).orEmpty()
        // The coroutine is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            repository.fetchSettingsJSON(url).fold(
                onSuccess = { showMemberPage(it.get()) },
                onFailure = { showMessage() },
            )
        }
    }

    private fun showMemberPage(json: YLMypageJSON) {
        // Only the first link counts; a missing or empty href shows the message instead.
        val page = json.feed.link.firstOrNull()?.href?.takeIf { it.isNotEmpty() } ?: return showMessage()
        val fragment = TabWebViewFragment.newInstance(YLStringUtil.fixInnterPathToGlobalPath(requireContext(), page))
        // commitAllowingStateLoss does not throw when the state is already saved, but the page may
        // then be lost.
        childFragmentManager.beginTransaction().replace(R.id.mypage_page, fragment).commitAllowingStateLoss()
    }

    private fun showMessage() {
        (view as? ViewGroup)?.addView(TextView(requireContext()).apply {
            text = getString(R.string.point_card_error)
            gravity = Gravity.CENTER
        })
    }

    companion object {
        const val TYPE = "application/vnd.app.pointcard1+json"
    }
}
