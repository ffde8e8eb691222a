package li.yapp.sdk.features.webview.presentation.view

/**
 * The kind of page a web screen shows, which picks its design settings.
 */
enum class YLPageType { FEED, STATIC_PAGE }
