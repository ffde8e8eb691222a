package li.yapp.sdk.core.extension

import android.net.Uri
import li.yapp.sdk.core.util.YLUri

/** Whether the link is an http or https one (loaded in a web view rather than routed). */
fun Uri.isHttpOrHttps(): Boolean = scheme == "http" || scheme == "https"

/** Whether the link is a call of an API of the content server (http(s)://host/api/...). */
fun Uri.isApi(): Boolean = isHttpOrHttps() && pathSegments.firstOrNull() == "api"

/** Whether the link is a call of an API of the app's own content server. */
fun YLUri.isApi(): Boolean = isYappli() && uri.isApi()
