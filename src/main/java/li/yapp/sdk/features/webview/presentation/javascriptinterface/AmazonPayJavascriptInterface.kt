/*
 * Bridges page JavaScript to AmazonPayActivity through the launcher passed in. The login method
 * turns an optional JSON string into query parameters and builds an https login URL on the API
 * endpoint host. It adds a fresh random token and launches the activity with the URL and token as
 * extras. The payment method launches the same activity with the URL the page supplies and a null
 * token. Every launch goes through the same launcher and activity given at construction.
 */
package li.yapp.sdk.features.webview.presentation.javascriptinterface

import android.content.Intent
import android.net.Uri
import android.util.Log
import android.webkit.JavascriptInterface

import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.newrelic.agent.android.instrumentation.Instrumented

import li.yapp.sdk.R
import li.yapp.sdk.core.util.YLAPIUtil
import li.yapp.sdk.features.amazonpay.presentation.view.AmazonPayActivity

import java.util.UUID

@Instrumented
class AmazonPayJavascriptInterface(
    private val activity: ComponentActivity,
    private val launcher: ActivityResultLauncher<Intent>,
    private val sku: String
) {
    /**
     * Overload for pages that pass no JSON params. It delegates with null, which the parsing below
     * treats as an empty map.
     */
    @JavascriptInterface
    fun login(
        callbackUrl: String,
        demo: String?,
    ) = login(callbackUrl, demo, null)

    @JavascriptInterface
    fun login(
        callbackUrl: String,
        demo: String?,
        jsonParams: String?,
    ): Boolean {
        Log.d(TAG, "AmazonPay login. callbackUrl=$callbackUrl, demo=$demo, jsonParams=$jsonParams, sku=$sku")

        // Wrapping the result in Result lets malformed JSON abort with false below instead of
        // throwing back into the page. Example: {"a":1,"b":""} becomes a="1.0", because Gson reads
        // untyped numbers as Double before toString, and b is dropped as empty.
        val parsedParams: Result<Map<String, String>> = if (jsonParams.isNullOrEmpty()) {
            Result.success(emptyMap())
        } else {
            try {
                val type = object : TypeToken<Map<String, Any>>() {}.type
                val jsonParamsMap = Gson().fromJson<Map<String, Any>>(jsonParams, type)
                        .mapValues { it.value.toString() }
                Result.success(jsonParamsMap.filter { it.value.isNotEmpty() })
            } catch (e: Exception) {
                Log.e(TAG, "Failed to parse JSON params: $jsonParams", e)
                Result.failure(e)
            }
        }
        if (parsedParams.isFailure) {
            Log.e(TAG, "Invalid JSON params, aborting login", parsedParams.exceptionOrNull())
            return false
        }

        // Because empty values were already filtered out, a product_type sent as an empty string
        // also falls back to PayAndShip.
        val params = parsedParams.getOrThrow().let {
            // デフォルト値を設定
            if (!it.containsKey("product_type")) {
                it + ("product_type" to "PayAndShip")
            } else {
                it
            }
        }

        // The same random token goes into both the URL's token parameter and the Token extra, so
        // each login launch carries a matching pair.
        val token = UUID.randomUUID().toString()
        val urlScheme = activity.getString(R.string.app_scheme)

        // The page's params are appended after the fixed keys. A JSON key such as sku therefore
        // adds a second sku parameter instead of replacing the first.
        val url = Uri.Builder()
            .scheme("https")
            .authority(YLAPIUtil.endpoint(activity).host)
            .encodedPath("api/v1/amazon_pay/login")
            .appendQueryParameter("demo", demo)
            .appendQueryParameter("sku", sku)
            .appendQueryParameter("url_scheme", urlScheme)
            .appendQueryParameter("token", token)
            .appendQueryParameter("callback_url", callbackUrl)
            .apply {
                params.forEach { appendQueryParameter(it.key, it.value) }
            }
            .build()
            .toString()

        Log.d(TAG, "Constructed URL: $url")

        launcher.launch(Intent(activity, AmazonPayActivity::class.java).apply {
            putExtra("SecureUrl", url)
            putExtra("Token", token)
        })
        return true
    }

    /**
     * Unlike login, the page's URL is passed through unchanged, with no token and no added
     * parameters.
     */
    @JavascriptInterface
    fun payment(
        url: String
    ) {
        Log.d(TAG, "auth")

        launcher.launch(Intent(activity, AmazonPayActivity::class.java).apply {
            putExtra("SecureUrl", url)
            putExtra("Token", null as String?)
        })
    }

    companion object {
        val TAG: String? = AmazonPayJavascriptInterface::class.simpleName
    }
}
