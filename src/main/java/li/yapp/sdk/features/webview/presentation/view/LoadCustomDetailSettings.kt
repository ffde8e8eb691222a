/*
 * Fetches the custom detail settings. On success it stores the feed and its first link on the
 * fragment and installs the WebView client. It then either loads that link in the WebView or hands
 * it to the router, and finally sets the back navigation flag from the feed's category. On
 * failure, a missing login reduces the layout to the progress overlay and opens the login modal.
 * Any other error is logged and rendered as an HTTP error page model.
 */
package li.yapp.sdk.features.webview.presentation.view

import android.net.Uri
import android.util.Log
import androidx.fragment.app.FragmentActivity
import li.yapp.sdk.config.YLRouter
import li.yapp.sdk.core.extension.isHttpOrHttps
import li.yapp.sdk.core.extension.onFailureWithoutCancel
import li.yapp.sdk.core.presentation.Router
import li.yapp.sdk.core.presentation.extension.makeSnackbar
import li.yapp.sdk.core.presentation.view.FullScreenFragmentActivity
import li.yapp.sdk.core.presentation.view.NoNavigationBarActivity
import li.yapp.sdk.features.webview.presentation.customview.YLSwipeRefreshWebView

class LoadCustomDetailSettings {
    suspend operator fun invoke(owner: YLCustomDetailFragment, activity: FragmentActivity, webView: YLSwipeRefreshWebView) {
        owner.viewModel
            .fetchSettingsJSON()
            .onSuccess { customDetailJSON ->
                owner.feed = customDetailJSON.feed
                // The feed must contain at least one link; only the first one is used.
                owner.tabbarLink = customDetailJSON.feed.link[0]
                // The client is installed before any loadUrl below, so it also handles the first
                // page.
                owner.setWebViewClient(owner.webFormAutoCompleteRepository)
                // Swipe refresh is switched on or off only for pages shown as a WebView.
                if (owner.isWebView) {
                    owner.swipeLayout?.isEnabled = owner.isSwipeRefreshEnabled
                }

                when {
                    // http and https links load in the WebView with extra headers for that URL.
                    // Any other scheme goes to the router.
                    Uri.parse(owner.tabbarLink.href).isHttpOrHttps() -> {
                        owner.loadUrl(
                            activity,
                            webView,
                            owner.tabbarLink.href, 
                            owner.getExtraHeaders(activity, owner.tabbarLink.href)
                        )
                        // Auto reloading is off when there is no feed or no parsed category.
                        owner.isAutoReloading = owner.feed?.getParsedCategory(activity)?.isAutoReloading() ?: false
                    }
                    else -> {
                        when (val result = YLRouter.redirectToUrl(owner, owner.tabbarLink.href)) {
                            is Router.RedirectResult.Success -> {
                                // After a successful redirect, the hosting activity is finished
                                // only if it is a full-screen or no-navigation-bar activity.
                                when (owner.activity) {
                                    is FullScreenFragmentActivity, is NoNavigationBarActivity -> {
                                        requireNotNull(owner.activity).finish()
                                    }
                                }
                            }
                            is Router.RedirectResult.Error -> {
                                // The error snackbar is shown only while the fragment still has a
                                // context.
                                owner.context?.let { context ->
                                    owner.requireActivity().makeSnackbar(
                                        owner.requireView(),
                                        result.errorMessage.get(context),
                                    ).show()
                                }
                            }
                            Router.RedirectResult.Unsupported -> Unit
                        }
                    }
                }

                // Set after either branch, defaulting to false when no category can be parsed.
                owner.canGoBack = owner.feed?.getParsedCategory(activity)?.canGoBack ?: false
            }
            .onFailureWithoutCancel { e ->
                if (e is NotLoggedInException) {
                    val overlayProgress = owner.overlayProgress
                    val parentLayout = owner.parentLayout
                    if (overlayProgress != null && parentLayout != null) {
                        // Clearing the parent and adding the overlay back at index 0 leaves the
                        // progress overlay as its only child.
                        parentLayout.removeAllViews()
                        parentLayout.addView(overlayProgress, 0)
                    }
                    owner.loginHandler.showLoginModal(owner)
                } else {
                    Log.e(YLCustomDetailFragment::class.java.simpleName, e.message, e)
                    if (owner.overlayProgress != null) {
                        // The WebView is moved off its page only when an overlay progress view
                        // exists.
                        webView.loadUrl("about:blank#blocked")
                    }
                    // The error model's extra info carries the fragment class name and the link's
                    // raw type and href.
                    owner.refresh(
                        HttpErrorPagePresentation.createModel(
                            activity = owner.requireActivity(),
                            throwable = e,
                            additionalInfo = "${owner.javaClass.name} type = ${owner.tabbarLink.rawType}, href = ${owner.tabbarLink.href}"
                        )
                    )
                }
            }
    }
}
