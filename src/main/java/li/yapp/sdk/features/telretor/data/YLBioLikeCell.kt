package li.yapp.sdk.features.telretor.data

import li.yapp.sdk.model.gson.YLLink

/**
 * A "like" entry of a profile or PR page: a like image beside the entry's title; a tap on the
 * image likes it and opens the entry's link.
 */
data class YLBioLikeCell(
    val id: String,
    val title: String,
    val link: YLLink?,
    private val callback: YLBioCallback,
) {
    fun onClick() {
        link?.let(callback::onClickLink)
    }
}
