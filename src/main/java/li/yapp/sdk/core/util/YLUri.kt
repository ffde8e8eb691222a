package li.yapp.sdk.core.util

import android.content.Context
import android.net.Uri

/**
 * A link as the app sees it: whether it points at the app's own content server.
 */
class YLUri(context: Context, url: String) {
    val uri: Uri = Uri.parse(url)
    private val endpoint: Uri = YLAPIUtil.endpoint(context)

    /** Whether the link is on the app's content server (same scheme, host and port). */
    fun isYappli(): Boolean = isSameOrigin(uri, endpoint)

    /**
     * Whether [url] is on the same origin and path as this link (the page that hands over a form
     * for another page of the same account screen).
     */
    fun isSameOriginAndPathOnAccountType(url: String): Boolean {
        val other = Uri.parse(url)
        return isSameOrigin(uri, other) && uri.path.orEmpty().trimEnd('/') == other.path.orEmpty().trimEnd('/')
    }

    override fun toString(): String = uri.toString()

    companion object {
        fun from(context: Context, uri: Uri): YLUri = YLUri(context, uri.toString())

        fun from(context: Context, url: String): YLUri = YLUri(context, url)

        private fun isSameOrigin(a: Uri, b: Uri): Boolean =
            a.scheme != null && a.scheme.equals(b.scheme, ignoreCase = true) &&
                a.host != null && a.host.equals(b.host, ignoreCase = true) && a.port == b.port
    }
}
