package jp.co.valvilio.pointpartner.cyvivik.sdk.utils

import android.content.Context
import li.yapp.app7C057045.R

/**
 * The partner's servers and the pages on which the native bar shows or hides, read from the app's
 * settings ([load]); a system property points a run at other servers.
 */
object NetworkConstants {
    const val SERVER_URL_PROPERTY = "partner.server.url"
    const val MAINTENANCE_URL_PROPERTY = "partner.maintenance.url"

    /** The base URL of the partner's server: its API (config) and its barcode pages. */
    var SERVER_URL: String = ""
        private set

    /** The base URL of the partner's maintenance and error documents. */
    var MAINTENANCE_URL: String = ""
        private set

    /** Parts of the URLs of the pages that show the native bar. */
    var SHOW_NATIVE_BAR_URL: List<String>? = null
        private set

    /** Parts of the URLs of the pages that hide the native bar. */
    var HIDE_NATIVE_BAR_URL: List<String>? = null
        private set

    fun load(context: Context) {
        val resources = context.resources
        SERVER_URL = property(SERVER_URL_PROPERTY) ?: resources.getString(R.string.cyvivik_server_url)
        MAINTENANCE_URL = property(MAINTENANCE_URL_PROPERTY) ?: resources.getString(R.string.cyvivik_maintenance_url)
        SHOW_NATIVE_BAR_URL = resources.getStringArray(R.array.cyvivik_show_native_bar_urls).toList()
        HIDE_NATIVE_BAR_URL = resources.getStringArray(R.array.cyvivik_hide_native_bar_urls).toList()
    }

    private fun property(name: String): String? = System.getProperty(name)?.takeIf { it.isNotEmpty() }
}
