package li.yapp.sdk.features.ebook

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import contentserver.ContentServer
import li.yapp.sdk.core.presentation.view.YLMainActivity
import li.yapp.sdk.core.util.YLAPIUtil
import li.yapp.sdk.features.ebook.domain.entity.BookContentType
import li.yapp.sdk.features.ebook.domain.entity.YLBookData
import li.yapp.sdk.features.ebook.presentation.view.YLBookReaderActivity
import li.yapp.sdk.features.ebook.presentation.view.YLPdfJsReaderActivity
import li.yapp.sdk.features.ebook.presentation.viewmodel.PdfJsReaderViewModel
import li.yapp.start.AppRunner
import li.yapp.start.AppRunner.settleUntil
import li.yapp.start.AppRunner.tap
import li.yapp.start.AppRunner.texts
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
import org.robolectric.shadows.ShadowDialog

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

    /** Opens More › Books › [title] and taps its Read button; returns the intent it starts. */
    private fun openBook(title: String, summary: String): Intent {
        val activity = AppRunner.launch(AppRunner.launcherIntent()).last() as YLMainActivity
        val root = activity.window.decorView
        settleUntil { "More" in texts(root) }
        tap(root, "More")
        settleUntil { "Books" in texts(root) }
        tap(root, "Books")
        settleUntil { title in texts(root) }
        assertTrue(texts(root).toString(), title in texts(root))
        tap(root, title)
        settleUntil { summary in texts(root) }
        tap(root, "Read")
        val started = shadowOf(activity).nextStartedActivity
        assertNotNull("an activity started", started)
        return started
    }

    private fun setProgress(view: View, value: Float) {
        fun find(node: SemanticsNode): SemanticsNode? =
            node.takeIf { it.config.getOrNull(SemanticsActions.SetProgress) != null } ?: node.children.firstNotNullOfOrNull(::find)
        val node = (view.rootView as android.view.ViewGroup).let { group ->
            generateSequence(listOf<View>(group)) { views -> views.flatMap { (it as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).map(g::getChildAt) } ?: emptyList() }.ifEmpty { null } }
                .flatten().filterIsInstance<RootForTest>().firstNotNullOfOrNull { find(it.semanticsOwner.unmergedRootSemanticsNode) }
        }
        node!!.config[SemanticsActions.SetProgress].action!!.invoke(value)
    }

    @Test
    fun aBookOpensInTheReaderWhoseSliderGridAndLastPagePopupWork() {
        val started = openBook("Harbour Stories", "Three short pages about a small harbour.")
        assertEquals(YLBookReaderActivity::class.java.name, started.component?.className)
        @Suppress("DEPRECATION")
        assertEquals(
            YLBookData("book:b1", "Harbour Stories", "api/content/book/pages/b1", BookContentType.IMAGE),
            started.getParcelableExtra<YLBookData>(YLBookReaderActivity.EXTRA_BOOK_DATA),
        )
        val reader = Robolectric.buildActivity(YLBookReaderActivity::class.java, started).setup().get()
        val root = reader.window.decorView
        // the page images are read for their sizes first
        repeat(5) { settleUntil { "1 / 3" in texts(root) } }
        assertTrue(texts(root).toString(), "1 / 3" in texts(root))
        assertNotNull("thumbnail strip laid out", reader.viewModel.thumbnailViewData.value)

        // the slider moves to the last page, after which the book's popup shows
        setProgress(root, 2f)
        settleUntil { "3 / 3" in texts(root) && ShadowDialog.getLatestDialog() != null }
        assertTrue(texts(root).toString(), "3 / 3" in texts(root))
        val dialogRoot = ShadowDialog.getLatestDialog().window!!.decorView
        assertTrue(texts(dialogRoot).toString(), texts(dialogRoot).containsAll(listOf("Thanks for reading", "Read the next one")))
        ShadowDialog.getLatestDialog().dismiss()

        // the grid list lists the pages; one opens in the reader
        tap(root, "一覧")
        settleUntil { "Harbour Stories" in texts(root) && "2 / 3" in texts(root) }
        tap(root, "2 / 3")
        settleUntil { "一覧" in texts(root) }
        assertTrue(texts(root).toString(), "2 / 3" in texts(root))
    }

    @Test
    fun aBookWhosePagesCannotBeReadShowsTheErrorScreenWhoseCloseButtonFinishes() {
        val intent = Intent(RuntimeEnvironment.getApplication(), YLBookReaderActivity::class.java)
            .putExtra(YLBookReaderActivity.EXTRA_BOOK_DATA, YLBookData("book:none", "None", "api/content/book/pages/none", BookContentType.IMAGE))
        val reader: Activity = Robolectric.buildActivity(YLBookReaderActivity::class.java, intent).setup().get()
        val root = reader.window.decorView
        settleUntil { "閉じる" in texts(root) }
        assertTrue(texts(root).toString(), texts(root).containsAll(listOf("通信環境をご確認ください。", "再読込", "閉じる")))
        fun find(node: SemanticsNode): SemanticsNode? = node.takeIf {
            it.config.getOrNull(SemanticsActions.OnClick) != null && it.children.any { c -> c.config.getOrNull(androidx.compose.ui.semantics.SemanticsProperties.ContentDescription)?.contains("閉じる") == true }
        } ?: node.children.firstNotNullOfOrNull(::find)
        val close = reader.window.decorView.let { generateSequence(listOf<View>(it)) { vs -> vs.flatMap { v -> (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).map(g::getChildAt) } ?: emptyList() }.ifEmpty { null } } }
            .flatten().filterIsInstance<RootForTest>().firstNotNullOfOrNull { find(it.semanticsOwner.unmergedRootSemanticsNode) }
        close!!.config[SemanticsActions.OnClick].action!!.invoke()
        settleUntil { reader.isFinishing }
        assertTrue(reader.isFinishing)
    }

    @Test
    fun aViewerBookOpensThePdfJsReaderWithItsViewerPage() {
        val started = openBook("Garden Notes (viewer)", "The PDF book in the PDF.js viewer.")
        assertEquals(YLPdfJsReaderActivity::class.java.name, started.component?.className)
        val reader = Robolectric.buildActivity(YLPdfJsReaderActivity::class.java, started).setup().get()
        settleUntil { reader.viewModel.state.value is PdfJsReaderViewModel.State.Loaded }
        val data = (reader.viewModel.state.value as PdfJsReaderViewModel.State.Loaded).data
        assertEquals("Garden Notes (PDF)", data.title)
        assertTrue(data.bookUrl, data.bookUrl.endsWith("/viewer.html?file=api/content/book/b2.pdf"))
        assertEquals(listOf("utm_source" to "app", "utm_medium" to "book"), data.utmParameter)
    }
}
