/*
 * Passes a URL to the router together with the WebView's current URL. If the router reports an
 * error, its message is shown as a snackbar.
 */
package li.yapp.sdk.features.webview.presentation.view

import android.content.Context
import android.webkit.WebView
import li.yapp.sdk.config.YLRouter
import li.yapp.sdk.core.presentation.Router
import li.yapp.sdk.core.presentation.extension.makeSnackbar

class RedirectCurrentUrl(private val owner: YLCustomDetailFragment) {
    suspend operator fun invoke(
        url: String,
        webView: WebView,
        context: Context
    ) {
        // A null current URL is passed as an empty string.
        val currentWebViewUrl = webView.url.orEmpty()
        when (
            val result = YLRouter.redirectToUrl(
                owner = owner,
                url = url,
                webViewUrl = currentWebViewUrl
            )
        ) {
            is Router.RedirectResult.Success -> Unit
            is Router.RedirectResult.Error -> {
                owner.requireActivity().makeSnackbar(
                    owner.requireView(),
                    result.errorMessage.get(context),
                ).show()
            }
            // Success and unsupported results need no further action here.
            Router.RedirectResult.Unsupported -> Unit
        }
    }
}
