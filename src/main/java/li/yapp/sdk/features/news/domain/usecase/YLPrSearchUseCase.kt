package li.yapp.sdk.features.news.domain.usecase

import android.app.Application
import android.net.Uri
import li.yapp.sdk.core.util.YLAPIUtil
import li.yapp.sdk.features.news.data.YLPrSearchRepository
import li.yapp.sdk.features.news.domain.entity.YLPrSearchCell
import li.yapp.sdk.features.telretor.data.SearchBarHistoryRepository

/**
 * Searches the PR articles; each keyword searched is kept in the search bar's history.
 */
class YLPrSearchUseCase(
    private val application: Application,
    private val repository: YLPrSearchRepository,
    private val searchBarHistoryRepository: SearchBarHistoryRepository,
) {
    /** The keywords searched before, newest first. */
    suspend fun getHistoryCells(): List<YLPrSearchCell> =
        searchBarHistoryRepository.getKeywords().map { YLPrSearchCell(YLPrSearchCell.CellType.HISTORY, it) }

    /** Keeps [keyword] in the history, then finds its articles; a link relative to the server is made absolute. */
    suspend fun search(keyword: String): Result<List<YLPrSearchCell>> {
        searchBarHistoryRepository.saveKeyword(keyword)
        return repository.search(keyword).map { json ->
            json.feed.entry.map { entry ->
                val href = entry.link.firstOrNull()?.href.orEmpty()
                val url = if (href.isEmpty() || Uri.parse(href).scheme != null) href
                    else YLAPIUtil.endpoint(application).buildUpon().appendEncodedPath(href).build().toString()
                YLPrSearchCell(YLPrSearchCell.CellType.RESULT, entry.title, entry.summary, url)
            }
        }
    }
}
