package li.yapp.sdk.features.webview.presentation.util

/**
 * The user's contact key and attributes a page hands over for Salesforce Marketing Cloud.
 */
data class SMCUserAttributes(
    val subscriberKey: String? = null,
    val attributes: Map<String, String>? = null,
)
