package li.yapp.sdk.features.telretor

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.webkit.WebResourceRequest
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import contentserver.ContentServer
import li.yapp.sdk.core.presentation.view.FullScreenFragmentActivity
import li.yapp.sdk.core.presentation.view.YLMainActivity
import li.yapp.sdk.core.presentation.view.customview.LottieLikeView
import li.yapp.sdk.core.util.YLAPIUtil
import li.yapp.sdk.features.barcode.presentation.view.YLBarcodeReaderActivity
import li.yapp.sdk.features.news.domain.entity.YLPrSearchCell
import li.yapp.sdk.features.news.presentation.view.YLPrSearchActivity
import li.yapp.sdk.features.telretor.view.dialog.YLTelreTorDialog
import li.yapp.sdk.features.weldetor.presentation.view.YLScrollWeldetorFragment
import li.yapp.sdk.features.webview.presentation.view.YLCustomDetailFragment
import li.yapp.start.AppRunner
import li.yapp.start.AppRunner.settleUntil
import li.yapp.start.AppRunner.tap
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class TelreTorPopupTest {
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
     * Searches fragments depth-first and goes into a fragment's children only while it is added,
     * because childFragmentManager is not usable on a fragment that is not attached.
     */
    private fun webScreen(fm: FragmentManager): YLCustomDetailFragment? =
        fm.fragments.firstNotNullOfOrNull { f: Fragment ->
            f as? YLCustomDetailFragment ?: if (f.isAdded) webScreen(f.childFragmentManager) else null
        }

    /** Opens More › Popups and follows its page's popup link to [path] as the web view hands it over. */
    private fun followPopupLink(path: String): YLMainActivity {
        val main = AppRunner.launch(AppRunner.launcherIntent()).last() as YLMainActivity
        val root = main.window.decorView
        settleUntil { "More" in AppRunner.texts(root) }
        tap(root, "More")
        settleUntil { "Terms" in AppRunner.texts(root) }
        scrollDown(root)
        settleUntil { "Popups" in AppRunner.texts(root) }
        tap(root, "Popups")
        // The web view client is set only once the page screen has built its web view, so waiting
        // on it means the callback can be handled.
        settleUntil { webScreen(main.supportFragmentManager)?.webView?.webViewClient != null }
        val webView = webScreen(main.supportFragmentManager)!!.webView!!
        // Uri.encode escapes ":" and "/", so the whole server address travels as a single url
        // query value.
        val link = "native://callback?url=" + Uri.encode(server.url() + path)
        // A minimal request marked as a main-frame GET with a user gesture, with no headers.
        val request = object : WebResourceRequest {
            override fun getUrl(): Uri = Uri.parse(link)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders(): Map<String, String> = emptyMap()
        }
        // Passes the request straight to the page's client, as if the page had followed the link;
        // the returned boolean is not checked.
        webView.webViewClient.shouldOverrideUrlLoading(webView, request)
        return main
    }

    /** Scrolls the scrollable Compose nodes under [view] to their end (the More list's last items). */
    private fun scrollDown(view: View) {
        fun scroll(node: SemanticsNode) {
            // Scrolls down by 10,000 px on every node that offers ScrollBy, nested ones included;
            // each list moves only as far as its end.
            node.config.getOrNull(SemanticsActions.ScrollBy)?.action?.invoke(0f, 10_000f)
            node.children.forEach(::scroll)
        }
        fun walk(v: View) {
            // Walks every view and scrolls under each Compose root, so a More list in any Compose
            // view is reached.
            if (v is RootForTest) scroll(v.semanticsOwner.unmergedRootSemanticsNode)
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(view)
    }

    /**
     * Only a popup whose dialog is showing counts, so a dismissed fragment that is still attached
     * reads as no popup.
     */
    private fun popup(main: YLMainActivity): YLTelreTorDialog? =
        main.supportFragmentManager.fragments.filterIsInstance<YLTelreTorDialog>().firstOrNull { it.dialog?.isShowing == true }

    private fun awaitPopupText(main: YLMainActivity, text: String): View {
        // The check runs on the dialog's own window, because popup content does not sit under the
        // activity's decor view.
        settleUntil { popup(main)?.dialog?.window?.decorView?.let { text in AppRunner.texts(it) } == true }
        val root = popup(main)?.dialog?.window?.decorView
        assertNotNull("no popup with $text", root)
        return root!!
    }

    /** Clicks the view that shows [text], or its nearest clickable parent. */
    private fun click(root: View, text: String) {
        // Depth-first over the views, first exact text match; Compose content is not searched
        // here.
        fun find(v: View): View? = when {
            v is TextView && v.text.toString() == text -> v
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        var view = find(root)
        assertNotNull("no view with $text", view)
        // Climbs parents until one is clickable, because the text view inside a row or button
        // often does not take clicks itself.
        while (view != null && !view.isClickable) view = view.parent as? View
        view!!.performClick()
    }

    @Test
    fun bioLinkShowsTheServersEntriesInAPopupThatClosesBackToTheTab() {
        val main = followPopupLink("/api/tab/bio/b1")
        // Waits for an entry's text, so the popup has both opened and loaded the server's entries.
        val root = awaitPopupText(main, "Aiko, shop manager")
        assertTrue(AppRunner.texts(root).containsAll(listOf("Our staff", "Aiko, shop manager", "Ten years at the Shibuya shop.", "Ken, barista")))

        click(root, "閉じる")
        settleUntil { popup(main) == null }
        assertNull(popup(main))
        // Closing the popup returns to the web screen, which is resumed again.
        assertTrue(webScreen(main.supportFragmentManager)!!.isResumed)
    }

    @Test
    fun bioLikeImageTappedIsLikedAndItsLinkMarksTheShopFavouriteOnTheServer() {
        val main = followPopupLink("/api/tab/bio/b1")
        val root = awaitPopupText(main, "Like the Shibuya shop")
        fun find(v: View): LottieLikeView? =
            v as? LottieLikeView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        // Throws NullPointerException if the popup has no like view, which fails the test.
        val like = find(root)!!
        like.performClick()
        // The liked state is set right away on click, before any answer from the server.
        assertTrue(like.isLiked)
        settleUntil { server.document("/api/favorite")!!.contains("shop-shibuya") }
        assertTrue(server.document("/api/favorite")!!.contains("shop-shibuya"))
    }

    @Test
    fun prPopupsSearchBarFindsArticlesAndKeepsTheKeywordInItsHistory() {
        val main = followPopupLink("/api/tab/pr/p1")
        val root = awaitPopupText(main, "New shop in Osaka")
        click(root, "検索")
        // The search is started for a result, so it is read from the for-result queue, which also
        // takes it off that queue.
        val started = shadowOf(main).nextStartedActivityForResult
        assertEquals(YLPrSearchActivity::class.java.name, started?.intent?.component?.className)

        // Robolectric does not start the activity on its own, so it is built here from the
        // captured intent.
        val search = Robolectric.buildActivity(YLPrSearchActivity::class.java, started!!.intent).setup().get()
        search.binding.searchText.setText("osaka")
        // Sends the keyboard's search action, as pressing search on the keyboard would.
        search.binding.searchText.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        settleUntil { search.searchAdapter.currentList.isNotEmpty() }
        assertEquals(listOf("New shop in Osaka"), search.searchAdapter.currentList.map { it.title })

        // the search screen opened again lists the keyword searched
        val again = Robolectric.buildActivity(YLPrSearchActivity::class.java, started.intent).setup().get()
        settleUntil { again.searchAdapter.currentList.isNotEmpty() }
        assertEquals(listOf(YLPrSearchCell(YLPrSearchCell.CellType.HISTORY, "osaka")), again.searchAdapter.currentList)
    }

    @Test
    fun weldetorPopupPutsAStampWithTheCodeReadAndStartsANewCardOnTheServer() {
        val main = followPopupLink("/api/tab/weldetor/w1")
        // "4 / 5" shows the card's stamp count before reading a code.
        val root = awaitPopupText(main, "4 / 5")
        // a button link without an address makes no button
        assertTrue(AppRunner.texts(root).contains("New card") && !AppRunner.texts(root).contains("No link"))

        click(root, "スタンプを読み取る")
        val reader = shadowOf(main).nextStartedActivityForResult
        assertEquals(YLBarcodeReaderActivity::class.java.name, reader?.intent?.component?.className)
        // Delivers the reader's result as if it had returned OK with a barcode, so the popup goes
        // on as after a real scan.
        shadowOf(main).receiveResult(reader!!.intent, Activity.RESULT_OK, Intent().putExtra(YLBarcodeReaderActivity.EXTRA_BARCODE, "SHOP-OSAKA"))
        settleUntil { ShadowDialog.getLatestDialog() is AlertDialog }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settleUntil { "5 / 5" in AppRunner.texts(root) }
        assertTrue(AppRunner.texts(root).contains("5 / 5"))
        // Counts stamp images in the server's copy of the card. The dot in the pattern matches any
        // character, so the count is of matches, and 5 means every slot is stamped.
        assertEquals(5, Regex("stamp.png").findAll(server.document("/api/tab/weldetor/w1")!!).count())

        click(root, "New card")
        settleUntil { "0 / 5" in AppRunner.texts(root) }
        assertTrue(AppRunner.texts(root).contains("0 / 5"))
        // The new card leaves no stamp images in the server's document.
        assertEquals(0, Regex("stamp.png").findAll(server.document("/api/tab/weldetor/w1")!!).count())
    }

    @Test
    fun stampTabShowsTheCardWithItsButtonsBelowAndTellsWhenTheServerRefusesANewCard() {
        val main = AppRunner.launch(AppRunner.launcherIntent()).last() as YLMainActivity
        val root = main.window.decorView
        settleUntil { "More" in AppRunner.texts(root) }
        tap(root, "More")
        settleUntil { "Terms" in AppRunner.texts(root) }
        scrollDown(root)
        settleUntil { "Stamps" in AppRunner.texts(root) }
        tap(root, "Stamps")
        // The first text ending in " / 5", for example "4 / 5"; null until the card is shown.
        fun count() = AppRunner.texts(root).firstOrNull { it.endsWith(" / 5") }
        settleUntil { count() != null }
        val before = count()
        fun find(fm: FragmentManager): YLScrollWeldetorFragment? = fm.fragments.firstNotNullOfOrNull { f ->
            f as? YLScrollWeldetorFragment ?: if (f.isAdded) find(f.childFragmentManager) else null
        }
        val tab = find(main.supportFragmentManager)
        assertNotNull(tab)
        // The reader and new-card buttons sit in the tab's bottom view rather than in the card.
        assertTrue(AppRunner.texts(tab!!.bottomView!!).containsAll(listOf("スタンプを読み取る", "New card")))

        // a card that is not full (the popup test may have emptied it) gets no new one: the server
        // refuses and the card stays
        click(root, "New card")
        settleUntil { "スタンプカードを更新できませんでした。" in AppRunner.texts(root) }
        assertTrue(AppRunner.texts(root).contains("スタンプカードを更新できませんでした。"))
        // before was read before the refused request, so an equal count means the card did not
        // change.
        assertEquals(before, count())

        // the last slot holds the card's prize: a tap shows it and tells analytics
        click(root, "5")
        // peekNextStartedActivity leaves the intent queued, unlike nextStartedActivity.
        settleUntil { shadowOf(main).peekNextStartedActivity() != null }
        assertEquals(FullScreenFragmentActivity::class.java.name, shadowOf(main).peekNextStartedActivity()?.component?.className)
        // Looks for any logged event whose params carry the prize label; events with null params
        // are skipped.
        assertTrue(Firebase.analytics.events.any { (_, params) -> params?.getString("label") == "5個目の特典表示" })
    }

    @Test
    fun popupLinkToAPageTheServerLacksShowsTheLoadErrorAndNoPopup() {
        // The server has no document at this path, so loading fails.
        val main = followPopupLink("/api/tab/bio/missing")
        val root = main.window.decorView
        settleUntil { "データを読み込めませんでした。" in AppRunner.texts(root) }
        assertTrue(AppRunner.texts(root).contains("データを読み込めませんでした。"))
        // No popup is showing once loading has failed.
        assertNull(popup(main))
    }
}
