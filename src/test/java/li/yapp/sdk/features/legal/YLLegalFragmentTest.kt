package li.yapp.sdk.features.legal

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import contentserver.ContentServer
import li.yapp.sdk.core.presentation.view.YLMainActivity
import li.yapp.sdk.core.util.YLAPIUtil
import li.yapp.start.AppRunner
import li.yapp.start.AppRunner.settleUntil
import li.yapp.start.AppRunner.tap
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class YLLegalFragmentTest {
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

    private fun moreList(view: View): SemanticsNode? {
        fun find(node: SemanticsNode): SemanticsNode? =
            node.takeIf { it.config.getOrNull(SemanticsActions.ScrollToIndex) != null } ?: node.children.firstNotNullOfOrNull(::find)
        if (view is RootForTest) find(view.semanticsOwner.unmergedRootSemanticsNode)?.let { return it }
        return (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { moreList(g.getChildAt(it)) } }
    }

    @Test
    fun moreListOpensTheLegalTexts() {
        val activity = AppRunner.launch(AppRunner.launcherIntent()).last() as YLMainActivity
        val root = activity.window.decorView
        settleUntil { "More" in AppRunner.texts(root) }
        tap(root, "More")
        settleUntil { "Shops" in AppRunner.texts(root) }
        // the legal item is the last of the More list
        val list = moreList(root)!!
        list.config[SemanticsActions.ScrollToIndex].action!!.invoke(activity.viewModel.moreItems.value.lastIndex)
        settleUntil { "Terms" in AppRunner.texts(root) }
        tap(root, "Terms")
        settleUntil { "Privacy policy" in AppRunner.texts(root) }
        val texts = AppRunner.texts(root)
        assertTrue(texts.toString(), texts.containsAll(listOf("Terms of use", "By using this app you agree to these terms.", "Privacy policy")))
        assertEquals("Terms", activity.viewModel.navigationBarTitle.value)
    }
}
