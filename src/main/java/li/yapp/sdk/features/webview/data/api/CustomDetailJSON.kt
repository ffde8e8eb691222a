package li.yapp.sdk.features.webview.data.api

import android.content.Context
import li.yapp.sdk.model.gson.YLLink

/**
 * The settings of a web screen: its feed names the page (first link) and how the screen behaves
 * (category).
 */
data class CustomDetailJSON(
    val feed: Feed = Feed(),
) {
    data class Feed(
        val id: String = "",
        val title: String = "",
        val link: List<YLLink> = emptyList(),
        val category: Category? = null,
    ) {
        /** How the screen behaves; null when the settings give none. */
        @Suppress("UNUSED_PARAMETER")
        fun getParsedCategory(context: Context): Category? = category
    }

    data class Category(
        /** Whether back goes back in the page's history before leaving the screen. */
        val canGoBack: Boolean = true,
        /** Whether the page is loaded again each time the screen is shown. */
        val autoReload: Boolean = false,
        /** Whether pulling down the page reloads it. */
        val swipeRefresh: Boolean = false,
        /** Whether the page is only for a signed-in user. */
        val needsLogin: Boolean = false,
    ) {
        fun isAutoReloading(): Boolean = autoReload
    }

    companion object {
        /** The settings of a screen that shows the page at [url] itself, with the default behaviour. */
        fun fake(url: String): CustomDetailJSON =
            CustomDetailJSON(Feed(link = listOf(YLLink(href = url, type = "text/html")), category = Category()))
    }
}
