/*
 * Tests the e-book feature, building the reader activities straight from the intents that the book
 * screen starts. openBook walks More › Books › a title and returns the intent that the Read action
 * started. texts lays out every Compose root before reading the screen, and roots and findNode
 * search those roots so that sliders and buttons can be driven through their semantics actions.
 * Some tests override a stored document in the server's documents map to feed the reader broken
 * input, then remove it in finally. The @After settle stops main-looper messages from leaking into
 * the next test.
 */
package li.yapp.sdk.features.ebook

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentDialog
import androidx.compose.ui.ExperimentalComposeUiApi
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
import li.yapp.sdk.features.ebook.presentation.view.YLPdfJsReaderActivity
import li.yapp.sdk.features.ebook.presentation.viewmodel.BookReaderViewModel
import li.yapp.sdk.features.ebook.presentation.viewmodel.PdfJsReaderViewModel
import li.yapp.sdk.features.webview.ShadowPdfRenderer
import li.yapp.start.AppRunner
import li.yapp.start.AppRunner.settleUntil
import li.yapp.start.AppRunner.tap
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * ShadowFileImageDecoder lets page images decode when they are read from the image loader's disk
 * cache; the ShadowPdfRenderer pair is installed for the PDF book.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFileImageDecoder::class, ShadowPdfRenderer::class, ShadowPdfRenderer.ShadowPage::class])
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

    /**
     * Runs what the app posted last: Robolectric clears the main looper after a test, and a
     * message of Compose's UI dispatcher cleared there would leave it waiting in the next test.
     */
    @After
    fun settleLast() = AppRunner.settle()

    /** Opens More › Books › [title] and taps its Read button (or does [read]); returns the intent it starts. */
    private fun openBook(title: String, summary: String, read: (View) -> Unit = { tap(it, "Read") }): Intent {
        val activity = AppRunner.launch(AppRunner.launcherIntent()).last() as YLMainActivity
        val root = activity.window.decorView
        // texts here is this class's own version, which lays out the Compose roots before reading.
        settleUntil { "More" in texts(root) }
        tap(root, "More")
        settleUntil { "Books" in texts(root) }
        tap(root, "Books")
        settleUntil { title in texts(root) }
        assertTrue(texts(root).toString(), title in texts(root))
        tap(root, title)
        settleUntil { summary in texts(root) }
        // The read action runs on the book's detail screen, after its summary shows.
        read(root)
        // The next started intent is only recorded, not run, so the caller builds the activity
        // itself when it needs one.
        val started = shadowOf(activity).nextStartedActivity
        assertNotNull("an activity started", started)
        return started
    }

    /**
     * The texts under the view, each Compose root laid out first as the frame that a phone draws
     * would do (Robolectric draws none, so the reader's lazy items that arrive later are laid out here).
     */
    @OptIn(ExperimentalComposeUiApi::class)
    private fun texts(view: View): List<String> {
        roots(view).forEach { it.measureAndLayoutForTest() }
        return AppRunner.texts(view)
    }

    /** The Compose roots under the view's window. */
    private fun roots(view: View): List<RootForTest> =
        generateSequence(listOf(view.rootView)) { views -> views.flatMap { (it as? ViewGroup)?.let { g -> (0 until g.childCount).map(g::getChildAt) } ?: emptyList() }.ifEmpty { null } }
            .flatten().filterIsInstance<RootForTest>().toList()

    /**
     * Searches every Compose root's unmerged semantics tree depth first, parent before children,
     * and returns the first node that matches, or null.
     */
    private fun findNode(view: View, predicate: (SemanticsNode) -> Boolean): SemanticsNode? {
        fun find(node: SemanticsNode): SemanticsNode? = node.takeIf(predicate) ?: node.children.firstNotNullOfOrNull(::find)
        return roots(view).firstNotNullOfOrNull { find(it.semanticsOwner.unmergedRootSemanticsNode) }
    }

    @Test
    fun aTapOnTheCoverOpensTheBookInTheReader() {
        val started = openBook("Harbour Stories", "Three short pages about a small harbour.") { root ->
            fun described(node: SemanticsNode): Boolean =
                node.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("Harbour Stories") == true || node.children.any(::described)
            // The node is clicked through its OnClick semantics action rather than by a tap at its
            // position; described matches a node when it or any descendant has a content
            // description naming the book.
            findNode(root) { it.config.getOrNull(SemanticsActions.OnClick) != null && described(it) }!!.config[SemanticsActions.OnClick].action!!.invoke()
        }
        assertEquals(YLBookReaderActivity::class.java.name, started.component?.className)
    }

    @Test
    fun aBookOpensInTheReaderWhoseSliderGridAndLastPagePopupWork() {
        val started = openBook("Harbour Stories", "Three short pages about a small harbour.")
        assertEquals(YLBookReaderActivity::class.java.name, started.component?.className)
        // getParcelableExtra with only a key is deprecated on newer SDKs, hence the suppression.
        @Suppress("DEPRECATION")
        assertEquals(
            YLBookData("book:b1", "Harbour Stories", "api/content/book/pages/b1", BookContentType.IMAGE),
            started.getParcelableExtra<YLBookData>(YLBookReaderActivity.EXTRA_BOOK_DATA),
        )
        // The controller is kept so that the reader can be paused, stopped and destroyed at the
        // end.
        val controller = Robolectric.buildActivity(YLBookReaderActivity::class.java, started).setup()
        val reader = controller.get()
        val root = reader.window.decorView
        // the first page, and the thumbnail strip with every page
        settleUntil { texts(root).containsAll(listOf("1 / 3", "ページ1の画像", "ページ3の画像")) }
        assertTrue(texts(root).toString(), texts(root).containsAll(listOf("一覧", "1 / 3", "ページ1の画像", "ページ2の画像", "ページ3の画像")))

        // the slider moves to the last page, after which the book's popup shows over the page
        findNode(root) { it.config.getOrNull(SemanticsActions.SetProgress) != null }!!.config[SemanticsActions.SetProgress].action!!.invoke(2f)
        settleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        // selectedPosition counts from 0, so 2 is the page labelled "3 / 3".
        assertEquals(2, (reader.viewModel.state.value as BookReaderViewModel.State.Loaded).selectedPosition)
        val dialog = ShadowDialog.getLatestDialog() as ComponentDialog
        assertTrue(texts(dialog.window!!.decorView).toString(), texts(dialog.window!!.decorView).containsAll(listOf("Thanks for reading", "Read the next one")))
        // Back closes the dialog through its dispatcher and leaves the reader on the last page.
        dialog.onBackPressedDispatcher.onBackPressed()
        settleUntil { "3 / 3" in texts(root) }
        assertTrue(texts(root).toString(), "3 / 3" in texts(root) && !dialog.isShowing)

        // the grid list shows the pages; one opens in the reader
        tap(root, "一覧")
        // The grid shows the book title and a label for each of the three pages.
        settleUntil { texts(root).containsAll(listOf("Harbour Stories", "1 / 3", "2 / 3", "3 / 3")) }
        // Tapping the second page's label returns to the reader on that page, selectedPosition 1.
        tap(root, "2 / 3")
        settleUntil { texts(root).containsAll(listOf("一覧", "2 / 3", "ページ2の画像")) }
        assertTrue(texts(root).toString(), texts(root).containsAll(listOf("一覧", "2 / 3", "ページ2の画像")))
        assertEquals(1, (reader.viewModel.state.value as BookReaderViewModel.State.Loaded).selectedPosition)
        // Driving the lifecycle to destroy releases the reader before the next test.
        controller.pause().stop().destroy()
    }

    @Test
    fun aBookWhosePagesCannotBeReadShowsTheErrorScreenWhoseCloseButtonFinishes() {
        // The pages of this book cannot be read, so the reader shows its error screen with reload
        // and close.
        val intent = Intent(RuntimeEnvironment.getApplication(), YLBookReaderActivity::class.java)
            .putExtra(YLBookReaderActivity.EXTRA_BOOK_DATA, YLBookData("book:none", "None", "api/content/book/pages/none", BookContentType.IMAGE))
        val reader: Activity = Robolectric.buildActivity(YLBookReaderActivity::class.java, intent).setup().get()
        val root = reader.window.decorView
        settleUntil { "閉じる" in texts(root) }
        assertTrue(texts(root).toString(), texts(root).containsAll(listOf("通信環境をご確認ください。", "再読込", "閉じる")))
        // The close button is the clickable node that has a child carrying the close description.
        val close = findNode(root) {
            it.config.getOrNull(SemanticsActions.OnClick) != null && it.children.any { c -> c.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("閉じる") == true }
        }
        close!!.config[SemanticsActions.OnClick].action!!.invoke()
        settleUntil { reader.isFinishing }
        assertTrue(reader.isFinishing)
    }

    /** Runs [check] on the reader opened straight on [data], as a book's Read button opens it; then closes the reader. */
    private fun withReader(data: YLBookData, check: (View) -> Unit) {
        // The intent matches what the Read action starts: the reader activity with the book data
        // as its extra.
        val intent = Intent(RuntimeEnvironment.getApplication(), YLBookReaderActivity::class.java)
            .putExtra(YLBookReaderActivity.EXTRA_BOOK_DATA, data)
        val controller = Robolectric.buildActivity(YLBookReaderActivity::class.java, intent).setup()
        try {
            check(controller.get().window.decorView)
        } finally {
            // Destroyed in finally, so a failing check does not leave the reader running into the
            // next call.
            controller.pause().stop().destroy()
        }
    }

    @Test
    fun aPdfBookOpensInTheReaderAndOneWhoseFileIsMissingShowsTheErrorScreen() {
        val pdfBook = YLBookData("book:b2", "Garden Notes (PDF)", "api/content/book/pages/b2", BookContentType.PDF)
        withReader(pdfBook) { root ->
            settleUntil { "1 / 1" in texts(root) }
            assertTrue(texts(root).toString(), "1 / 1" in texts(root))
        }

        // The override is the stored document with its {{server}} placeholder replaced by the
        // server's URL, and the PDF file name swapped for one the server does not have.
        server.documents["/api/content/book/pages/b2"] = server.document("/api/content/book/pages/b2")!!
            .replace("{{server}}", server.url()).replace("b2.pdf", "missing.pdf")
        try {
            withReader(pdfBook) { root ->
                settleUntil { "閉じる" in texts(root) }
                assertTrue(texts(root).toString(), texts(root).containsAll(listOf("通信環境をご確認ください。", "再読込", "閉じる")))
            }
        } finally {
            // Removed in finally, so the stored document is served again even if the check fails.
            server.documents.remove("/api/content/book/pages/b2")
        }
    }

    @Test
    fun aBookWhosePopupNamesNoButtonColoursStillOpens() {
        // Renaming the popup_button_ parameters leaves the popup with no button colours, and the
        // reader must still open.
        server.documents["/api/content/book/pages/b1"] = server.document("/api/content/book/pages/b1")!!
            .replace("{{server}}", server.url()).replace("book?popup_button_", "book?unused_")
        try {
            withReader(YLBookData("book:b1", "Harbour Stories", "api/content/book/pages/b1", BookContentType.IMAGE)) { root ->
                settleUntil { "1 / 3" in texts(root) }
                assertTrue(texts(root).toString(), "1 / 3" in texts(root))
            }
        } finally {
            server.documents.remove("/api/content/book/pages/b1")
        }
    }

    @Test
    fun aViewerBookOpensThePdfJsReaderWithItsViewerPage() {
        val started = openBook("Garden Notes (viewer)", "The PDF book in the PDF.js viewer.")
        assertEquals(YLPdfJsReaderActivity::class.java.name, started.component?.className)
        val reader = Robolectric.buildActivity(YLPdfJsReaderActivity::class.java, started).setup().get()
        // The viewer's data arrives through the view model, so the test waits for its Loaded
        // state.
        settleUntil { reader.viewModel.state.value is PdfJsReaderViewModel.State.Loaded }
        val data = (reader.viewModel.state.value as PdfJsReaderViewModel.State.Loaded).data
        assertEquals("Garden Notes (PDF)", data.title)
        // The viewer page gets the PDF's relative path as its file parameter.
        assertTrue(data.bookUrl, data.bookUrl.endsWith("/viewer.html?file=api/content/book/b2.pdf"))
        // The tracking parameters come as an ordered list of pairs.
        assertEquals(listOf("utm_source" to "app", "utm_medium" to "book"), data.utmParameter)
    }
}
