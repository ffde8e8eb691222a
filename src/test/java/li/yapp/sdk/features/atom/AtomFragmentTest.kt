package li.yapp.sdk.features.atom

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
import dagger.hilt.internal.GeneratedComponentManager
import di.ApplicationComponent
import li.yapp.sdk.core.presentation.view.YLMainActivity
import li.yapp.sdk.core.util.YLAPIUtil
import li.yapp.sdk.features.atom.presentation.entity.block.HorizontalScrollBlockViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.item.TextItemAViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.page.BasicPageViewBlueprint
import li.yapp.sdk.features.atom.presentation.view.AtomFragment
import li.yapp.sdk.features.atom.presentation.viewmodel.AtomViewModel
import li.yapp.start.AppRunner
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AtomFragmentTest {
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

    private fun viewModel(url: String): AtomViewModel {
        val component = (RuntimeEnvironment.getApplication() as GeneratedComponentManager<*>).generatedComponent() as ApplicationComponent
        return component.atomViewModelFactory.get().create(url)
    }

    @Test
    fun homeTabShowsTheServersBlocksAndItsButtonOpensTheLinkedPage() {
        val activity = AppRunner.launch(AppRunner.launcherIntent()).last() as YLMainActivity
        val root = activity.window.decorView
        fun picks() = ((activity.navigationFragment!!.currentContentFragment as? AtomFragment)?.viewModel?.viewHierarchy?.value as? BasicPageViewBlueprint)
            ?.blocks?.filterIsInstance<HorizontalScrollBlockViewBlueprint>()?.single()?.content?.value?.items.orEmpty()
        settleUntil { "About this app" in AppRunner.texts(root) && picks().isNotEmpty() }

        val texts = AppRunner.texts(root)
        // text items and the button of the layout
        assertTrue(texts.toString(), texts.containsAll(listOf("Welcome", "Picks", "About this app")))
        // the horizontal scroll holds the items that its data URL answers
        assertEquals(listOf("Spring sale", "New arrivals"), picks().mapNotNull { (it.blueprint as? TextItemAViewBlueprint)?.text })
        assertEquals(4, picks().size)

        tap(root, "About this app")
        settleUntil { "Every page of this app comes from its content server." in AppRunner.texts(root) }
        val about = AppRunner.texts(root)
        assertTrue(about.toString(), "Every page of this app comes from its content server." in about)
        // a block of a type the app does not know tells so in its place
        assertTrue(about.toString(), "This block (calendar) cannot be shown." in about)
    }

    @Test
    fun missingPageIsAnErrorWithoutNetworkWarningAndUnreachableServerWarns() {
        val missing = viewModel(server.url().trimEnd('/') + "/api/content/missing")
        settleUntil { missing.isError.value }
        assertTrue(missing.isError.value)
        assertNull(missing.viewHierarchy.value)
        assertTrue(missing.networkWarning.replayCache.isEmpty())

        val unreachable = viewModel("http://127.0.0.1:1/api/content/home")
        settleUntil { unreachable.isError.value }
        assertTrue(unreachable.isError.value)
        assertEquals(listOf(null), unreachable.networkWarning.replayCache)
    }
}
