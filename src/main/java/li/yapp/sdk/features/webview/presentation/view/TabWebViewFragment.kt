package li.yapp.sdk.features.webview.presentation.view

import androidx.core.os.bundleOf
import li.yapp.sdk.routing.FeatureScreenFactory

/**
 * The web screen opened on its own (a modal or a sheet) for one page URL.
 */
class TabWebViewFragment : YLCustomDetailFragment() {
    companion object {
        fun newInstance(url: String): TabWebViewFragment = TabWebViewFragment().apply {
            arguments = bundleOf(FeatureScreenFactory.ARGS_URL to url, FeatureScreenFactory.ARGS_MIME_TYPE to "text/html")
        }
    }
}
