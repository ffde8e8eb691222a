package li.yapp.sdk.features.telretor

import android.app.Application
import android.net.Uri
import li.yapp.sdk.core.util.YLAPIUtil
import li.yapp.sdk.features.telretor.data.SearchBarHistoryRepository
import li.yapp.sdk.features.telretor.data.YLBioCallback
import li.yapp.sdk.features.telretor.data.YLBioLikeCell
import li.yapp.sdk.features.telretor.data.YLBioNormalCell
import li.yapp.sdk.model.gson.YLLink

/**
 * The cells of a profile or PR page, and the keywords of its search bar.
 */
class YLBioUseCase(
    private val application: Application,
    private val repository: YLBioRepository,
    private val searchBarHistoryRepository: SearchBarHistoryRepository,
) {
    /**
     * The page's title and one cell per entry (a like for a "like" entry, else a row); an entry's
     * link relative to the server is made absolute.
     */
    suspend fun getCells(url: String, callback: YLBioCallback): Result<Pair<String, List<Any>>> =
        repository.getBio(url).map { json ->
            json.feed.title to json.feed.entry.map { entry ->
                val link = entry.link.firstOrNull()?.let(::absolute)
                if (entry.type == "like") YLBioLikeCell(entry.id, entry.title, link, callback)
                else YLBioNormalCell(entry.id, entry.title, entry.summary, link, callback)
            }
        }

    /** The keywords searched before, newest first. */
    suspend fun getSearchKeywords(): List<String> = searchBarHistoryRepository.getKeywords()

    private fun absolute(link: YLLink): YLLink =
        if (Uri.parse(link.href).scheme != null) link
        else link.copy(href = YLAPIUtil.endpoint(application).buildUpon().appendEncodedPath(link.href).build().toString())
}
