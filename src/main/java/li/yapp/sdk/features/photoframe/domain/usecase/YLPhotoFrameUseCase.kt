/*
 * Fetches a photo frame feed, maps it to YLPhotoFrameData inside a Cacheable, and publishes the
 * outcome, success or failure, on a shared flow that replays the latest one. Collectors that
 * arrive before the first reload wait without a value.
 */
package li.yapp.sdk.features.photoframe.domain.usecase

import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import li.yapp.sdk.core.data.api.service.YLService
import li.yapp.sdk.core.domain.util.Cacheable
import li.yapp.sdk.core.extension.cacheableData
import li.yapp.sdk.features.photoframe.domain.entity.YLPhotoFrameCell
import li.yapp.sdk.features.photoframe.domain.entity.YLPhotoFrameData
import li.yapp.sdk.model.gson.YLAnalyticsEvent

/**
 * Loads the frames of a photo frame screen; the last load's result is what
 * [getPhotoFrameData] gives (to each new collector too).
 */
class YLPhotoFrameUseCase(private val service: YLService) {

    private val data = MutableSharedFlow<Result<Cacheable<YLPhotoFrameData>>>(replay = 1)

    fun getPhotoFrameData(): Flow<Result<Cacheable<YLPhotoFrameData>>> = data

    suspend fun reloadPhotoFrameData(url: String) {
        val result = try {
            Result.success(service.getPhotoFrame(url).cacheableData().map { json ->
                YLPhotoFrameData(
                    id = json.feed.id,
                    screenName = json.feed.screenName,
                    cells = json.feed.entry.map {
                        // A missing analytics event is replaced by one labelled with the title;
                        // for example, an entry titled "Spring" without analytics gets
                        // YLAnalyticsEvent(label = "Spring").
                        YLPhotoFrameCell(it.title, it.content.src, it.summary, it.analytics ?: YLAnalyticsEvent(label = it.title))
                    },
                )
            })
        } catch (e: CancellationException) {
            // Rethrown so that a cancelled caller stops instead of publishing its cancellation as
            // a failure.
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
        // A failure replaces the last success as the replayed value.
        data.emit(result)
    }
}
