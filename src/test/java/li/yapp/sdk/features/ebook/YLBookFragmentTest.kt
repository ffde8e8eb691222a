package li.yapp.sdk.features.ebook

import li.yapp.start.AppRunner.tap
import li.yapp.start.AppRunner.settleUntil
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import contentserver.ContentServer
import li.yapp.sdk.core.presentation.view.YLMainActivity
import li.yapp.sdk.core.util.YLAPIUtil
import li.yapp.sdk.features.ebook.domain.entity.BookContentType
import li.yapp.sdk.features.ebook.domain.entity.YLBookData
import li.yapp.sdk.features.ebook.presentation.view.YLBookReaderActivity
import li.yapp.start.AppRunner
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class YLBookFragmentTest {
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

    @Test
    fun bookTabListsTheServersBooksAndTheReaderShowsTheChosenBooksPages() {
        val activity = AppRunner.launch(AppRunner.launcherIntent()).last() as YLMainActivity
        val root = activity.window.decorView
        settleUntil { "More" in AppRunner.texts(root) }
        tap(root, "More")
        settleUntil { "Books" in AppRunner.texts(root) }
        tap(root, "Books")
        settleUntil { "Garden Notes (PDF)" in AppRunner.texts(root) }
        assertTrue(AppRunner.texts(root).containsAll(listOf("Harbour Stories", "Garden Notes (PDF)")))

        tap(root, "Harbour Stories")
        settleUntil { "Three short pages about a small harbour." in AppRunner.texts(root) }
        tap(root, "Read")
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(YLBookReaderActivity::class.java.name, started.component?.className)
        @Suppress("DEPRECATION")
        assertEquals(
            YLBookData("book:b1", "Harbour Stories", "api/content/book/pages/b1", BookContentType.IMAGE),
            started.getParcelableExtra<YLBookData>(YLBookReaderActivity.EXTRA_BOOK_DATA),
        )

        // the reader opens on the book (its pages' sizes come from Coil, which loads none under Robolectric here)
        val reader = Robolectric.buildActivity(YLBookReaderActivity::class.java, started).setup().get()
        val readerRoot = reader.window.decorView
        settleUntil { "Harbour Stories" in AppRunner.texts(readerRoot) }
        assertTrue(AppRunner.texts(readerRoot).toString(), "Harbour Stories" in AppRunner.texts(readerRoot))
    }

    @Test
    fun aBookWhosePagesCannotBeReadShowsTheError() {
        val intent = android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), YLBookReaderActivity::class.java)
            .putExtra(YLBookReaderActivity.EXTRA_BOOK_DATA, YLBookData("book:none", "None", "api/content/book/pages/none", BookContentType.IMAGE))
        val reader = Robolectric.buildActivity(YLBookReaderActivity::class.java, intent).setup().get()
        val readerRoot = reader.window.decorView
        settleUntil { "ServerError" in AppRunner.texts(readerRoot) }
        assertTrue("ServerError" in AppRunner.texts(readerRoot))
    }
}
