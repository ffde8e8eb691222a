package li.yapp.sdk.features.redirect.data.api

/**
 * Where a redirect tab leads.
 */
data class YLRedirectJSON(val location: String = "")
