package li.yapp.sdk.analytics

import android.app.Activity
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

    /**
     * Records the screen tracking of the popup shown after a book's last page.
     */
    fun sendScreenTrackingForBookPopup(activity: Activity, title: String?, id: String?) {
        Log.i(TAG, "screen: book popup, $title, $id")
    }

    /**
     * Records the tap of the button of the popup shown after a book's last page.
     */
    fun sendEventForBookPopupButton(activity: Activity, action: String?, label: String?) {
        Log.i(TAG, "event: book popup button, $action, $label")
    }

    /**
     * Records the opening of a book's reader from its detail.
     */
    fun sendEventForBookDetailRead(activity: Activity, divisionId: String?, entryId: String, groupId: String, contentId: String, title: String?) {
        Log.i(TAG, "event: book read, $divisionId, $entryId, $groupId, $contentId, $title")
    }

    /**
     * Records the opening of a book's shop page from its detail.
     */
    fun sendEventForBookDetailPurchase(activity: Activity, divisionId: String?, entryId: String, groupId: String, contentId: String, title: String?) {
        Log.i(TAG, "event: book purchase, $divisionId, $entryId, $groupId, $contentId, $title")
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
