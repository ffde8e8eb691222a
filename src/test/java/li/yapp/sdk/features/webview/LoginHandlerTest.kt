/*
 * Drives the app to a web tab that needs a sign-in and checks that its page loads only after the
 * sign-in activity returns. The test reaches the tab through the scrolled More list. It catches
 * the sign-in activity's start-for-result and builds that activity itself from the same intent. It
 * then signs in and hands the result back to the main activity. The content server is started once
 * before the class's tests and stopped after them.
 */
package li.yapp.sdk.features.webview

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import contentserver.ContentServer
import li.yapp.sdk.R
import li.yapp.sdk.core.presentation.view.YLMainActivity
import li.yapp.sdk.core.util.YLAPIUtil
import li.yapp.sdk.features.auth.presentation.view.YLAuthActivity
import li.yapp.sdk.features.webview.presentation.view.YLCustomDetailFragment
import li.yapp.start.AppRunner
import li.yapp.start.AppRunner.settleUntil
import li.yapp.start.AppRunner.tap
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LoginHandlerTest {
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
            // Removes the endpoint that startServer set, so nothing later in the same JVM reads
            // the address of the stopped server.
            System.clearProperty(YLAPIUtil.ENDPOINT_PROPERTY)
        }
    }

    /**
     * Depth-first search that checks each fragment before its children and reads child managers
     * only of added fragments; null if none matches.
     */
    private fun findFragment(fm: FragmentManager): YLCustomDetailFragment? =
        fm.fragments.firstNotNullOfOrNull { f: Fragment ->
            f as? YLCustomDetailFragment ?: if (f.isAdded) findFragment(f.childFragmentManager) else null
        }

    /**
     * Returns the first semantics node offering ScrollToIndex: a Compose root's tree is searched
     * node before children, then child views in order; null if there is no such list.
     */
    private fun moreList(view: View): SemanticsNode? {
        fun find(node: SemanticsNode): SemanticsNode? =
            node.takeIf { it.config.getOrNull(SemanticsActions.ScrollToIndex) != null } ?: node.children.firstNotNullOfOrNull(::find)
        if (view is RootForTest) find(view.semanticsOwner.unmergedRootSemanticsNode)?.let { return it }
        return (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { moreList(g.getChildAt(it)) } }
    }

    @Test
    fun webTabThatNeedsALoginOpensTheSignInAndThenLoadsItsPage() {
        val activity = AppRunner.launch(AppRunner.launcherIntent()).last() as YLMainActivity
        val root = activity.window.decorView
        settleUntil { "More" in AppRunner.texts(root) }
        tap(root, "More")
        settleUntil { "Shops" in AppRunner.texts(root) }
        // The list is lazy, so lower items are not composed and their text cannot be found;
        // scrolling to the last index (5 for six items) composes them. The double-bang fails at
        // once without a list.
        moreList(root)!!.config[SemanticsActions.ScrollToIndex].action!!.invoke(activity.viewModel.moreItems.value.lastIndex)
        settleUntil { "Members" in AppRunner.texts(root) }
        tap(root, "Members")

        // no account yet: the sign-in screen opens for a result, and the page stays unloaded
        settleUntil { shadowOf(activity).peekNextStartedActivityForResult() != null }
        // Unlike the peek above, this getter removes the request from the queue; its intent is
        // reused to build the sign-in activity and to return its result.
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(YLAuthActivity::class.java.name, request.intent.component?.className)
        val page = server.url() + "/api/content/members.html"
        // Passes as well while no fragment or web view exists, since null never equals the page
        // URL.
        assertNotEquals(page, findFragment(activity.supportFragmentManager)?.webView?.let { shadowOf(it).lastLoadedUrl })

        val auth = Robolectric.buildActivity(YLAuthActivity::class.java, request.intent).setup().get()
        auth.requireViewById<EditText>(R.id.auth_id).setText("member@example.com")
        auth.requireViewById<EditText>(R.id.auth_password).setText("2468")
        auth.requireViewById<View>(R.id.auth_login).performClick()
        settleUntil { auth.isFinishing }
        // Delivers the sign-in activity's result code and data to the main activity, matched to
        // the request by its intent.
        shadowOf(activity).receiveResult(request.intent, shadowOf(auth).resultCode, shadowOf(auth).resultIntent)

        // settleUntil gives up silently, so the assertion below is what fails when the page never
        // loads.
        settleUntil { findFragment(activity.supportFragmentManager)?.webView?.let { shadowOf(it).lastLoadedUrl } == page }
        assertEquals(page, findFragment(activity.supportFragmentManager)?.webView?.let { shadowOf(it).lastLoadedUrl })
    }
}
