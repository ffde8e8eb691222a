package li.yapp.sdk.features.amazonpay.presentation.view

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.ComponentActivity
import li.yapp.sdk.R

/**
 * The Amazon Pay page of the app's server ("SecureUrl"). When the page sends the user back into
 * the app (a link of the app's scheme carrying the request's "token"), the activity ends with its
 * "callback_url" as the result's "CallbackUrl", which the web screen then loads.
 */
class AmazonPayActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val token = intent.getStringExtra("Token")
        val webView = WebView(this).apply {
            settings.javaScriptEnabled = true
            webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
                    handleReturn(request.url, token)
            }
        }
        setContentView(webView)
        intent.getStringExtra("SecureUrl")?.let { webView.loadUrl(it) } ?: finish()
    }

    private fun handleReturn(uri: Uri, token: String?): Boolean {
        if (uri.scheme != getString(R.string.app_scheme)) return false
        if (token == null || uri.getQueryParameter("token") == token) {
            setResult(RESULT_OK, Intent().putExtra("CallbackUrl", uri.getQueryParameter("callback_url")))
        }
        finish()
        return true
    }
}
