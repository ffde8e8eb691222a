/*
 * Lets page JavaScript write state outside the page: cookies, window brightness, an external
 * member ID, saved form credentials, SFMC contact data and per-host HTTP headers. Cookie,
 * credential and header writes are allowed only when a resource flag is set or when YLUri accepts
 * the viewed URL through isYappli. Credentials are also allowed when
 * isSameOriginAndPathOnAccountType accepts the target. Brightness, member ID and SFMC calls have
 * no such check. The viewed URL is fixed at construction, so every check judges the page this
 * object was created for.
 */
package li.yapp.sdk.features.webview.presentation.javascriptinterface

import android.content.Context
import android.net.Uri
import android.util.Log
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.WebView

import com.google.gson.Gson
import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import com.newrelic.agent.android.instrumentation.Instrumented

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import li.yapp.sdk.R
import li.yapp.sdk.config.YLDefaultManager
import li.yapp.sdk.core.data.WebFormAutoCompleteRepository
import li.yapp.sdk.core.presentation.extension.getActivity
import li.yapp.sdk.core.util.YLUri
import li.yapp.sdk.features.webview.presentation.util.SMCUserAttributes
import li.yapp.sdk.features.webview.presentation.view.YLCustomDetailFragment
import li.yapp.sdk.support.SFMC

@Instrumented
class CommonJavascriptInterface(
    private val context: Context,
    private val currentViewedUrl: String?,
    @Suppress("UNUSED_PARAMETER") webView: WebView,
    private val webFormAutoCompleteRepository: WebFormAutoCompleteRepository?,
    private val scope: CoroutineScope,
) {

    /**
     * Cookieにトークンを保存するJavascriptIFです。
     */
    @JavascriptInterface
    fun setc(url: String?, tokenString: String?) {
        val ignoreHostCheckOnJavascriptInterface = context.resources.getBoolean(R.bool.ignore_host_check_on_javascript_interface)
        // A null viewed URL gives a null YLUri, and the == true comparison then counts it as not
        // allowed unless the resource flag is set.
        val yappliUrl = currentViewedUrl?.let { YLUri(context, it) }
        if (ignoreHostCheckOnJavascriptInterface || yappliUrl?.isYappli() == true) {
            val cookieManager = CookieManager.getInstance()
            // flush writes the cookie store to persistent storage right away instead of waiting
            // for the WebView to do so later.
            cookieManager.setCookie(url, tokenString)
            cookieManager.flush()

        }
    }

    /**
     * 画面の明るさを設定するJavascriptIFです。UIスレッド以外から呼ばれるため、runOnUiThreadで反映します。
     */
    @JavascriptInterface
    fun brightness(brightness: Int) {
        getActivity(context)?.let { activity ->
            activity.runOnUiThread {
                val layoutParams = activity.window.attributes
                // The page sends a percentage, so 50 becomes 0.5f. Reassigning window.attributes
                // is what applies the change. A negative input gives a negative value, which
                // Android treats as no override.
                layoutParams.screenBrightness = brightness / 100f
                activity.window.attributes = layoutParams
            }
        }
    }

    @JavascriptInterface
    fun setMemberId(memberId: String) {
        // Unlike setc, no host check guards this write.
        YLDefaultManager.getInstance(context).externalMemberId = memberId
    }

    /**
     * CredentialsJsonをセットするJavascriptIFです。
     */
    @JavascriptInterface
    fun overrideCredentials(override_url: String, credentialJson: String) {
        // Nothing happens when no repository was supplied.
        webFormAutoCompleteRepository?.let {
            val ignoreHostCheckOnJavascriptInterface = context.resources.getBoolean(R.bool.ignore_host_check_on_javascript_interface)
            // Requires currentViewedUrl to be set, unlike setc, which tolerates null.
            val currentYLUri = YLUri.from(context, Uri.parse(currentViewedUrl)!!)
            if (
                ignoreHostCheckOnJavascriptInterface
                || currentYLUri.isYappli()
                || currentYLUri.isSameOriginAndPathOnAccountType(override_url)
            ) {
                // The save runs asynchronously on the injected scope, so the JavaScript call
                // returns before the write completes.
                scope.launch {
                    it.setLastForm(
                        url = override_url,
                        formDataJson = credentialJson,
                    )
                }
            }

        }
    }

    /**
     * ユーザINFOをセットするJavascriptIFです。
     */
    @JavascriptInterface
    fun sendSMC(json: String?) {
        // The two fields below are checked separately. A payload carrying only subscriberKey or
        // only attributes still applies that part, and null or empty fields are skipped.
        val userAttributes = GsonInstrumentation.fromJson(Gson(), json, SMCUserAttributes::class.java)

        userAttributes.subscriberKey?.also {
            if (it.isNotEmpty()) {
                SFMC.setContactKey(it)
            }
        }

        userAttributes.attributes?.also {
            if (it.isNotEmpty()) {
                SFMC.setAttributes(it)
            }
        }
    }

    /**
     * Hostに対して付与するHTTPヘッダを格納するJavascriptIFです。
     */
    @JavascriptInterface
    fun setHTTPHeaderField(host: String, json: String) {
        Log.d(TAG, "[setHTTPHeaderField] host=$host json=$json")
        val ignoreHostCheckOnJavascriptInterface = context.resources.getBoolean(R.bool.ignore_host_check_on_javascript_interface)
        val yappliUrl = currentViewedUrl?.let { YLUri(context, it) }
        if (ignoreHostCheckOnJavascriptInterface || yappliUrl?.isYappli() == true) {
            // Uses the same gate as setc. Host and JSON are passed on exactly as the page sent
            // them.
            YLCustomDetailFragment.setHttpHeaderFieldToPreferences(context, host, json)
        }
    }

    companion object {
        private const val TAG = "CommonJavascriptInterface"
    }
}
