/*
 * Loads a deeplink URL in the fragment's WebView only when the allow-deeplink use case permits it.
 * Otherwise it shows a snackbar with the disallowed-deeplink message.
 */
package li.yapp.sdk.features.webview.presentation.view

import li.yapp.sdk.R
import li.yapp.sdk.core.presentation.extension.makeSnackbar

class LoadDeeplinkUrl {
    suspend operator fun invoke(
        owner: YLCustomDetailFragment,
        url: String
    ) {
        val isAllowedDeeplink = owner.allowDeeplinkUseCase.isDeeplinkAllowed(url)
        if (isAllowedDeeplink) {
            // Nothing is loaded if the WebView is null.
            owner.webView?.loadUrl(url)
        } else {
            owner.requireActivity().makeSnackbar(
                owner.requireView(),
                R.string.exception_disallow_deep_link
            ).show()
        }
    }
}
