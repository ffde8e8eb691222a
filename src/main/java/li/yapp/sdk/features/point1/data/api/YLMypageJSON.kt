package li.yapp.sdk.features.point1.data.api

import li.yapp.sdk.model.gson.YLLink

/**
 * The settings of a point card (version 1) tab: its title and the member page it shows (the
 * feed's first link).
 */
data class YLMypageJSON(
    val feed: Feed = Feed(),
) {
    data class Feed(
        val id: String = "",
        val title: String = "",
        val link: List<YLLink> = emptyList(),
    )
}
