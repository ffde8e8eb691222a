/*
 * Opens the Photos screen from the More list and walks from the album list to a photo grid, then
 * to a pager dialog on the tapped photo. The lists are found by their adapter class, since the
 * test depends on which adapter backs a RecyclerView and not on view ids. The content server runs
 * once per class, and its endpoint property is cleared after it stops.
 */
package li.yapp.sdk.features.photo

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import contentserver.ContentServer
import li.yapp.sdk.R
import li.yapp.sdk.core.presentation.view.YLMainActivity
import li.yapp.sdk.core.util.YLAPIUtil
import li.yapp.sdk.features.photo.presentation.view.adapter.CellPhotoAdapter
import li.yapp.sdk.features.photo.presentation.view.adapter.GridPhotoAdapter
import li.yapp.start.AppRunner
import li.yapp.start.AppRunner.settleUntil
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class YLPhotoFragmentTest {
    companion object {
        private lateinit var server: ContentServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = AppRunner.startServer()
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.stop()
            System.clearProperty(YLAPIUtil.ENDPOINT_PROPERTY)
        }
    }

    /**
     * Searches depth first from view for the first RecyclerView whose adapter is an instance of
     * adapter, and returns null when the tree holds none.
     */
    private fun find(view: View, adapter: Class<*>): RecyclerView? =
        if (view is RecyclerView && adapter.isInstance(view.adapter)) view
        else (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), adapter) } }

    @Test
    fun albumOpensItsPhotosAndATappedPhotoInThePager() {
        val activity = AppRunner.launch(AppRunner.launcherIntent()).last() as YLMainActivity
        val root = activity.window.decorView
        settleUntil { "More" in AppRunner.texts(root) }
        AppRunner.tap(root, "More")
        AppRunner.scrollToAndTap(root, "Photos")
        // data/api/content/photo.json: two albums; the first opens photo/shop.json's two photos
        settleUntil { "Spring" in AppRunner.texts(root) }
        val albums = find(root, CellPhotoAdapter::class.java)!!
        assertEquals(2, albums.adapter!!.itemCount)
        albums.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // A view holder at position 1 exists only once the grid has loaded and laid out its second
        // photo, so clicking it is possible.
        settleUntil { find(root, GridPhotoAdapter::class.java)?.findViewHolderForAdapterPosition(1) != null }
        val grid = find(root, GridPhotoAdapter::class.java)!!
        assertEquals(2, grid.adapter!!.itemCount)
        grid.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // The dialog's indicator reads position over count. 2/2 means the pager opened on the
        // second of two photos, which is index 1 counted from zero.
        settleUntil { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.indicator_text)?.text?.toString() == "2/2" }
        val pager = ShadowDialog.getLatestDialog().findViewById<ViewPager>(R.id.photo_pager)!!
        // currentItem counts from zero, so 1 is the tapped second photo.
        assertEquals(1, pager.currentItem)
    }
}
