package li.yapp.sdk.features.webview.presentation.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import li.yapp.sdk.routing.FeatureScreenFactory

/**
 * The web screen: shows the page of its entry's URL in a web view and follows its links inside.
 */
class YLCustomDetailFragment : Fragment() {

    private var webView: WebView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        WebView(inflater.context).apply {
            webViewClient = WebViewClient()
            settings.javaScriptEnabled = true
            webView = this
            if (savedInstanceState == null) {
                requireArguments().getString(FeatureScreenFactory.ARGS_URL)?.let { loadUrl(it) }
            } else {
                restoreState(savedInstanceState)
            }
        }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        webView?.saveState(outState)
    }

    override fun onDestroyView() {
        webView = null
        super.onDestroyView()
    }

    /**
     * Goes back one page, or with [toTop] to the first page of the history.
     */
    fun goBackWebView(toTop: Boolean) {
        val webView = webView ?: return
        if (toTop) {
            val steps = webView.copyBackForwardList().currentIndex
            if (steps > 0) webView.goBackOrForward(-steps)
        } else if (webView.canGoBack()) {
            webView.goBack()
        }
    }
}
