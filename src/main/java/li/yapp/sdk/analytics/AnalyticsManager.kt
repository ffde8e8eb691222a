package li.yapp.sdk.analytics

import android.content.Context
import android.util.Log
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

/**
 * Sends the app's screen and event tracking to the analytics services.
 */
object AnalyticsManager : CoroutineScope {
    private val job = Job()

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + job

    /**
     * Records the screen tracking of a point card: its screen name, marked online or offline.
     */
    fun sendScreenTrackingForPointCard2(context: Context, category: String, status: Boolean) {
        Log.i(TAG, "screen: " + category + if (status) "（online）" else "（offline）")
    }

    /**
     * Records the tap of a point card's link.
     */
    fun sendEventForPointCard2LinkTap(context: Context, category: String, label: String) {
        Log.i(TAG, "event: point card link, $category, $label")
    }

    /**
     * Records the screen tracking of a health-care screen: its layout's id and title.
     */
    fun sendScreenTrackingForHealthCare(context: Context, id: Int, title: String) {
        Log.i(TAG, "screen: health care, $id, $title")
    }

    /**
     * Records the health data a health-care screen read: "id,target,date,date,...".
     */
    fun sendEventForHealthCareData(data: String) {
        Log.i(TAG, "event: health care data, $data")
    }

    /**
     * Records the screen tracking of a book's reader.
     */
    fun sendScreenTrackingForBookReader(context: Context, title: String, id: String) {
        Log.i(TAG, "screen: book reader, $title, $id")
    }

    /**
     * Records the download of a book.
     */
    fun sendEventForBookDetailDownload(context: Context, fileName: String, title: String, groupId: String, contentId: String) {
        Log.i(TAG, "event: book download, $fileName, $title, $groupId, $contentId")
    }

    private const val TAG = "AnalyticsManager"

    /**
     * Cancels every send in flight; no later send runs.
     */
    /**
     * Records the screen tracking of a scroll menu's page.
     */
    fun sendScreenTrackingForScrollMenu(
        activity: android.app.Activity,
        scrollMenuScreenName: String,
        scrollMenuScreenID: String,
        pageScreenName: String,
        pageScreenID: String,
        pageScreenItemName: String,
    ) {
        Log.i(TAG, "screen: scroll menu $scrollMenuScreenName ($scrollMenuScreenID), page $pageScreenName ($pageScreenID, $pageScreenItemName)")
    }

    fun dispose() {
        job.cancel()
    }
}
