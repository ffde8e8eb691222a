package li.yapp.sdk.features.photo.data

import li.yapp.sdk.features.photo.domain.entity.YLPhotoCell
import li.yapp.sdk.features.photo.domain.entity.YLPhotoDetailCell
import li.yapp.sdk.features.photo.domain.entity.YLPhotoDetailInfo
import li.yapp.sdk.features.photo.domain.entity.YLPhotoInfo
import li.yapp.sdk.model.gson.YLContent

/** The photo feeds of the photo tabs and their photo pages. */
class YLPhotoRepository(private val remoteDataSource: YLPhotoRemoteDataSource) {

    /** The photo tab at [url]: its feed's id and title and a cell per entry, in the feed's order. */
    suspend fun getPhotoInfo(url: String): YLPhotoInfo {
        // The body of the mapping lambda WeldetorSwitchFunction kind 12.
        val feed = remoteDataSource.getPhoto(url).feed
        val cells = feed.entry.mapNotNull { entry ->
            // A missing content is replaced by an empty one, only the first link is used, and an entry without a link is skipped.
            val link = entry.link.firstOrNull() ?: return@mapNotNull null
            YLPhotoCell(entry.content ?: YLContent(), entry.title, link)
        }
        return YLPhotoInfo(feed.id, feed.title, cells)
    }

    /** The photo page at [url]: its feed's id and title and a photo per entry, in the feed's order. */
    suspend fun getPhotoDetailInfo(url: String): YLPhotoDetailInfo {
        // The body of the mapping lambda DispatchFunction kind 6.
        val feed = remoteDataSource.getPhoto(url).feed
        return YLPhotoDetailInfo(
            id = feed.id,
            title = feed.title,
            cells = feed.entry.mapNotNull { entry ->
                val link = entry.link.firstOrNull() ?: return@mapNotNull null
                YLPhotoDetailCell(
                    content = entry.content ?: YLContent(),
                    id = entry.id,
                    title = entry.title,
                    summary = entry.summary,
                    src = link,
                )
            },
        )
    }

    companion object
}
