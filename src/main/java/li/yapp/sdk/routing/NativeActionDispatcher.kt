/*
 * Turns a router action and its URI into an effect on the current screen, and reports the outcome
 * as a RedirectResult. dispatch branches on the action and reads a query parameter such as "url",
 * "text" or "id". It may check the target against AllowDeeplinkUseCase, then starts an activity,
 * shows a dialog or fragment, or launches work on the injected application scope. A missing
 * parameter mostly yields Success.NOP, a disallowed link yields an Error with a message resource,
 * and a completed hand-off yields Success.Action. The CALLBACK branch defers to showScreenAsPopup,
 * which may resolve a redirect id before choosing a popup.
 */
package li.yapp.sdk.routing

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.newrelic.agent.android.NewRelic
import java.util.regex.Pattern
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import li.yapp.sdk.R
import li.yapp.sdk.config.YLRouter
import li.yapp.sdk.core.domain.entity.MessageString
import li.yapp.sdk.core.domain.usecase.AllowDeeplinkUseCase
import li.yapp.sdk.core.extension.isApi
import li.yapp.sdk.core.presentation.Router
import li.yapp.sdk.core.presentation.Router.RedirectResult
import li.yapp.sdk.core.presentation.extension.makeLoadDataErrorSnackbar
import li.yapp.sdk.core.presentation.legacy.YLRedirectConfig
import li.yapp.sdk.core.presentation.view.FullScreenFragmentActivity
import li.yapp.sdk.core.presentation.view.YLBaseFragment
import li.yapp.sdk.core.presentation.view.dialog.FragmentPopupDialog
import li.yapp.sdk.core.presentation.view.dialog.YLFragmentBaseBottomSheetDialog
import li.yapp.sdk.core.presentation.view.model.ErrorType
import li.yapp.sdk.core.presentation.view.model.FullScreenTransitionAnimation
import li.yapp.sdk.core.util.YLAPIUtil
import li.yapp.sdk.core.util.YLStringUtil
import li.yapp.sdk.core.util.YLUri
import li.yapp.sdk.di.ApplicationCoroutineScope
import li.yapp.sdk.features.auth.AuthenticationManager
import li.yapp.sdk.features.favorite.data.YLFavoriteRepository
import li.yapp.sdk.features.telretor.view.TelreTorPopupLauncher
import li.yapp.sdk.features.redirect.data.YLRedirectRepository
import li.yapp.sdk.features.shop.presentation.view.GPSCheckinFragment
import li.yapp.sdk.features.webview.presentation.view.TabWebViewFragment
import li.yapp.sdk.model.gson.YLCommonEntry

/**
 * All collaborators are injected. applicationScope is not tied to the calling screen, so
 * coroutines launched on it (callback popups, favorite toggles) are not cancelled when dispatch
 * returns.
 */
class NativeActionDispatcher(
    @ApplicationCoroutineScope private val applicationScope: CoroutineScope,
    private val telreTorPopupLauncher: TelreTorPopupLauncher,
    private val authenticationManager: AuthenticationManager,
    private val allowDeeplinkUseCase: AllowDeeplinkUseCase,
    private val favoriteRepository: YLFavoriteRepository,
    private val redirectRepository: YLRedirectRepository
) {
    
    companion object {
        private const val TAG = "NativeActionDispatcher"
    }
    
    /**
     * ネイティブアクションをdispatch
     *
     * @param activity Activity
     * @param baseFragment BaseFragment
     * @param action アクション
     * @param uri URI
     * @param modalTransitionAnimation モーダル遷移アニメーション
     * @return リダイレクト結果
     */
    suspend fun dispatch(
        activity: Activity,
        baseFragment: YLBaseFragment,
        action: YLRouter.Action,
        uri: Uri,
        modalTransitionAnimation: FullScreenTransitionAnimation
    ): RedirectResult {
        // This when expression has no else branch, so it compiles only while it names every
        // YLRouter.Action case. Early returns inside a branch end dispatch with NOP or Error;
        // otherwise the branch's last expression is the result.
        return when (action) {
            YLRouter.Action.NONE,
            YLRouter.Action.NOT_IMPLEMENTED,
            YLRouter.Action.CLOSE,
            YLRouter.Action.REGISTRATION_OK,
            YLRouter.Action.REGISTRATION_FAIL,
            YLRouter.Action.MEMBER_LOGOUT,
            YLRouter.Action.LAUNCH              -> {
                // These actions need no work here and succeed without doing anything.
                RedirectResult.Success.NOP
            }
            YLRouter.Action.FULL_SCREEN,
            YLRouter.Action.TRANSITION_MODAL    -> {
                val passing = uri.getQueryParameter("url")
                // A null or empty url ends here, before any allow-list check.
                if (passing.isNullOrEmpty()) return RedirectResult.Success.NOP

                // All later checks and the launched screen use this normalized urlString, not the
                // raw parameter.
                val urlString = YLStringUtil.fixInnterPathToGlobalPath(activity, passing)
                val ylUri = YLUri.from(activity, urlString)

                // An API URL is checked only when it is a tab custom endpoint with its own url
                // parameter, and then that inner value is checked. Other API URLs pass unchecked,
                // while every non-API URL must itself be allowed.
                if (ylUri.isApi()) {
                    val parsedUri = Uri.parse(urlString)
                    val entryUrl = parsedUri.getQueryParameter("url")

                    if (parsedUri.path?.startsWith("/api/tab/custom/") == true &&
                        entryUrl != null
                    ) {
                        // tab custom系API :: 引数url
                        if (!allowDeeplinkUseCase.isDeeplinkAllowed(entryUrl)) {
                            return RedirectResult.Error(MessageString(R.string.exception_disallow_deep_link))
                        }
                    }
                } else {
                    if (!allowDeeplinkUseCase.isDeeplinkAllowed(urlString)) {
                        return RedirectResult.Error(MessageString(R.string.exception_disallow_deep_link))
                    }
                }

                val isWebViewLink = YLAPIUtil.isWebViewLink(activity, urlString)

                // Only TRANSITION_MODAL with a web view link opens a TabWebViewFragment in a
                // full-screen activity with the given animation. FULL_SCREEN, or a non-web-view
                // link, is routed through redirectToActivity with a fake entry built from the URL.
                if (action == YLRouter.Action.TRANSITION_MODAL && isWebViewLink) {
                    val fragment = TabWebViewFragment.newInstance(urlString)
                    FullScreenFragmentActivity.start(activity, fragment, modalTransitionAnimation)
                } else {
                    val config = YLRedirectConfig.from(activity)
                        .entry(YLCommonEntry.makeFakeEntry(activity, urlString))
                        .build()
                    YLRouter.redirectToActivity(activity, config, true)
                }

                RedirectResult.Success.Action(action)
            }
            YLRouter.Action.OPEN_BROWSER                -> {
                // ブラウザを開く
                val url = uri.getQueryParameter("url") ?: return RedirectResult.Success.NOP

                // URIs with the "native" scheme skip the allow-list; any other scheme needs its
                // url allowed.
                if (uri.scheme != "native" && !allowDeeplinkUseCase.isDeeplinkAllowed(url)) {
                    return RedirectResult.Error(MessageString(R.string.exception_disallow_deep_link))
                }

                val destinationUri = Uri.parse(url)
                val safariIntent =  Intent(Intent.ACTION_VIEW, destinationUri)
                // NEW_TASK lets the handling app start in its own task rather than on top of this
                // activity's stack.
                safariIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

                // If no app can handle the intent, the exception is reported to NewRelic with the
                // target URI. The result is NOP rather than Error, so no error message is
                // produced.
                try {
                    activity.startActivity(safariIntent)
                    RedirectResult.Success.Action(action)
                } catch(e: ActivityNotFoundException) {
                    // 外部ブラウザがインストールされていない場合
                    NewRelic.recordHandledException(
                        e,
                        mapOf(Pair("errorNo", "202311-56"), Pair("data", destinationUri))
                    )
                    RedirectResult.Success.NOP
                }
            }
            YLRouter.Action.SHOP                -> {
                // find() searches anywhere in the URI string for a slash, 8 or more ASCII letters
                // or digits, then "/checkin". For ".../ABCD1234/checkin", group 1 is "ABCD1234";
                // ".../abc/checkin" has too few characters, so the branch falls through to NOP.
                val regex = "/([a-zA-Z0-9]{8,})/checkin"
                val matcher = Pattern.compile(regex).matcher(uri.toString())

                if (matcher.find()) {
                    val userInput = matcher.group(1)
                    // A match returns Success.Action even when the activity is not a
                    // FragmentActivity and no check-in is started.
                    if (activity is FragmentActivity) {
                        activity.apply {
                            if (userInput != null) {
                                GPSCheckinFragment.startCheckin(this.supportFragmentManager, userInput)
                            }
                        }
                    }

                    return RedirectResult.Success.Action(action)
                }
                // Shopアクション処理 :: NOP
                RedirectResult.Success.NOP
            }
            // The app restart is passed to signOut as its callback, so it runs from there rather
            // than directly in this branch.
            YLRouter.Action.AUTH_LOGOUT         -> {
                // ログアウトする
                authenticationManager.signOut {
                    YLRouter.restartApp(activity)
                }

                RedirectResult.Success.Action(action)
            }
            YLRouter.Action.BROWSER             -> {
                val destinationUrl = uri.getQueryParameter("url") ?: return RedirectResult.Success.NOP

                // Same rule as OPEN_BROWSER: the "native" scheme skips the allow-list check.
                if (uri.scheme != "native" && !allowDeeplinkUseCase.isDeeplinkAllowed(destinationUrl)) {
                    return RedirectResult.Error(MessageString(R.string.exception_disallow_deep_link))
                }

                try {
                    // Custom Tabs形式のIntentでブラウザを開く
                    val intent = Intent(Intent.ACTION_VIEW)
                    // Under the Custom Tabs protocol, an EXTRA_SESSION entry, even with a null
                    // binder, marks the intent as a Custom Tabs request.
                    if (!intent.hasExtra(CustomTabsIntent.EXTRA_SESSION)) {
                        val extras1 = Bundle()
                        extras1.putBinder(CustomTabsIntent.EXTRA_SESSION, null)
                        intent.putExtras(extras1)
                    }
                    // Opts in to instant apps through the literal support-library extra key.
                    intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true)
                    val extras1 = Bundle()
                    intent.putExtras(extras1)
                    intent.putExtra(
                        CustomTabsIntent.EXTRA_SHARE_STATE,
                        CustomTabsIntent.SHARE_STATE_DEFAULT
                    )

                    intent.data = destinationUrl.toUri()
                    // Any exception from building or starting the intent is caught below, not only
                    // a missing handler. It is recorded with the destination URL and turned into
                    // NOP.
                    activity.startActivity(intent, null)
                    RedirectResult.Success.Action(action)
                } catch (ex: Exception) {
                    NewRelic.recordHandledException(
                        ex,
                        mapOf(Pair("errorNo", "202311-54"), Pair("data", destinationUrl))
                    )
                    RedirectResult.Success.NOP
                }
            }
            YLRouter.Action.CALLBACK            -> {
                val callback = uri.getQueryParameter("url")
                // A host that is not a FragmentActivity fails with no_data_found before anything
                // is launched.
                val callbackActivity = activity as? FragmentActivity ?: return RedirectResult.Error(MessageString(R.string.no_data_found))
                // The popup runs later on the main dispatcher, so Success.Action is returned at
                // once. This includes the cases where url is absent and nothing is shown, and
                // where the popup later fails.
                applicationScope.launch(Dispatchers.Main) {
                    callback?.let { showScreenAsPopup(callbackActivity, Uri.parse(it), baseFragment) }
                }
                RedirectResult.Success.Action(action)
            }
            // クリップボードにコピーする
            YLRouter.Action.COPY                -> {
                // text via_query
                val text = uri.getQueryParameter("text")
                // text is passed through as read and may be null.
                YLStringUtil.copyToClipboard(activity, text)
                RedirectResult.Success.Action(action)
            }
            // お気に入り
            YLRouter.Action.FAVORITE            -> {
                // コンテンツID
                val contentId = uri.getQueryParameter("id")

                // idが存在しない場合終了
                if (contentId.isNullOrEmpty()) return RedirectResult.Success.NOP

                // SharingStarted.Eagerly starts the toggle immediately on applicationScope. The
                // StateFlow holds null until the repository call emits its result, and it is
                // returned in the list so the caller can observe it.
                val job = flow {
                    emit(favoriteRepository.toggleFavorite(activity, contentId))
                }.stateIn(applicationScope, SharingStarted.Eagerly, null)
                RedirectResult.Success.Action(action, listOf(job))
            }
            // 再起動する
            YLRouter.Action.RESTART             -> {
                // The restart is requested first; the result is returned afterwards.
                YLRouter.restartApp(activity)

                RedirectResult.Success.Action(action)
            }
            // ボトムシートHTMLWebView
            YLRouter.Action.BOTTOM_SHEET        -> {
                // 引数 :: url
                val passingUrl = uri.getQueryParameter("url")

                // A missing host type or an empty url is a silent NOP and is checked before the
                // allow-list.
                if (activity !is FragmentActivity ||
                    passingUrl == null || passingUrl.isEmpty()
                ) {
                    return RedirectResult.Success.NOP
                }

                // The allow-list sees the normalized global URL, but the bottom sheet is created
                // from the raw passingUrl.
                if (uri.scheme != "native" &&
                    !allowDeeplinkUseCase.isDeeplinkAllowed(
                        YLStringUtil.fixInnterPathToGlobalPath(activity, passingUrl)
                    )
                ) {
                    return RedirectResult.Error(MessageString(R.string.exception_disallow_deep_link))
                }

                val fm = activity.supportFragmentManager
                val fragmentTag = "bottom-sheet-dialog"

                var fragment: Fragment?

                fragment = fm.findFragmentByTag(fragmentTag)
                // An existing sheet under the same tag is removed first. Its transaction is
                // committed before show commits its own, so the removal is queued ahead of the new
                // sheet.
                if (fragment != null) {
                    val ft = fm.beginTransaction()
                    ft.remove(fragment)
                    ft.commit()
                }
                fragment = YLFragmentBaseBottomSheetDialog.newInstance(passingUrl)

                fragment.show(fm, fragmentTag)


                RedirectResult.Success.Action(action)
            }
        }
    }

    /**
     * APIのURIが指す画面をポップアップで表示する
     */
    private suspend fun showScreenAsPopup(activity: FragmentActivity, uri: Uri, fragment: Fragment) {
        // A URI that is not an API URI is ignored without feedback.
        if (!uri.isApi()) return

        // redirect APIの場合はリダイレクト先を取得して判定に使う
        val resolvedUri = if (uri.pathSegments.getOrNull(2) == "redirect") {
            val redirectId = uri.lastPathSegment ?: return
            // A failed lookup falls back to Uri.EMPTY. It has no path segments, so the when below
            // reaches "" and returns.
            redirectRepository.requestRedirectLocation(redirectId).getOrDefault(Uri.EMPTY)
        } else {
            uri
        }

        // A path with fewer than three segments maps to "" and shows nothing.
        when (resolvedUri.pathSegments.getOrNull(2) ?: "") {
            "" -> return
            "pr", "bio", "weldetor" -> {
                // On failure, a snackbar with the error type derived from the failure is shown on
                // the content view. Its retry action re-runs this method on the main dispatcher in
                // applicationScope, and show is skipped if no snackbar is returned.
                telreTorPopupLauncher.execute(activity, fragment, uri).onFailure { error ->
                    val view = activity.findViewById<View>(android.R.id.content)!!
                    activity.makeLoadDataErrorSnackbar(
                        view,
                        ErrorType.fromNetWorkError(error)
                    ) {
                        applicationScope.launch(Dispatchers.Main) {
                            showScreenAsPopup(activity, uri, fragment)
                        }
                    }?.show()
                }
            }
            else -> {
                // Any other third segment opens the generic popup dialog with the URI.
                FragmentPopupDialog.show(activity.supportFragmentManager, uri)
            }
        }
    }

}
