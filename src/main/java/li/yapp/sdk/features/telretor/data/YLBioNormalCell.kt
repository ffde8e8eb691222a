package li.yapp.sdk.features.telretor.data

import li.yapp.sdk.model.gson.YLLink

/**
 * Is told when a cell of a profile or PR page is tapped, with the link the cell opens.
 */
fun interface YLBioCallback {
    fun onClickLink(link: YLLink)
}

/**
 * A row of a profile or PR page: an entry's title and summary; a tap opens its link.
 */
data class YLBioNormalCell(
    val id: String,
    val title: String,
    val summary: String,
    val link: YLLink?,
    private val callback: YLBioCallback,
) {
    fun onClick() {
        link?.let(callback::onClickLink)
    }
}
