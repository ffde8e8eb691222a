package li.yapp.sdk.core.util

import android.content.Context
import android.net.Uri
import li.yapp.sdk.R

object YLAPIUtil {
    /**
     * The system property that points the app at another content server (runs and tests use it
     * for the stand-in on this machine).
     */
    const val ENDPOINT_PROPERTY = "app.api.endpoint"

    private var iconBaseUri: Uri? = null

    /**
     * The content server's base URI: the system property when it is set, else the
     * R.string.api_endpoint setting.
     */
    fun endpoint(context: Context): Uri {
        val endpoint = System.getProperty(ENDPOINT_PROPERTY)?.takeIf { it.isNotEmpty() }
            ?: context.getString(R.string.api_endpoint)
        return Uri.parse(endpoint).also { iconBaseUri = it }
    }

    /**
     * Whether [url] is a page for a web view: an http(s) link that is no API call of the app's
     * content server.
     */
    fun isWebViewLink(context: Context, url: String): Boolean {
        val uri = Uri.parse(url)
        val isHttp = uri.scheme == "http" || uri.scheme == "https"
        return isHttp && !(YLUri.from(context, uri).isYappli() && uri.pathSegments.firstOrNull() == "api")
    }

    /**
     * The URL of a named icon on the content server (relative to the endpoint last read); an
     * absolute URL is returned as it is.
     */
    fun getIconPath(iconName: String): String {
        if (Uri.parse(iconName).scheme != null) return iconName
        val base = iconBaseUri ?: Uri.parse(System.getProperty(ENDPOINT_PROPERTY).orEmpty())
        return base.buildUpon().appendEncodedPath("icons").appendEncodedPath(iconName).build().toString()
    }
}
