/*
 * Opens Atom pages under Robolectric against a local content server. The home tab must show the
 * server's blocks, fill a horizontal scroll from its data URL and open the linked page. The blocks
 * page must show every block and item kind, with the data of carousels and point cards, a
 * health-care step count and a playing video, while a block whose data cannot be read shows the
 * block error and the others keep their data. AtomViewModel is also built straight from the
 * application component to show that a missing page is an error without a network warning, while
 * an unreachable server emits one. awaitUntil gives server-fed pages more time than one
 * settleUntil.
 */
package li.yapp.sdk.features.atom

import li.yapp.start.AppRunner.tap
import li.yapp.start.AppRunner.settleUntil
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.node.RootForTest
import androidx.media3.ui.PlayerView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import contentserver.ContentServer
import dagger.hilt.internal.GeneratedComponentManager
import di.ApplicationComponent
import li.yapp.sdk.core.presentation.view.YLMainActivity
import li.yapp.sdk.core.util.YLAPIUtil
import java.time.LocalDate
import li.yapp.sdk.features.atom.domain.entity.appearance.item.PointCardItemAppearance
import li.yapp.sdk.features.atom.presentation.entity.block.BlockState
import li.yapp.sdk.features.atom.presentation.entity.block.CarouselBlockViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.block.HorizontalScrollBlockViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.block.PointCardBlockViewBlueprint
import li.yapp.sdk.features.healthcare.data.HealthConnectSteps
import li.yapp.sdk.features.point2.domain.value.CodeType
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

    /** Waits for [done] longer than one settleUntil: pages come from the server stand-in. */
    private fun awaitUntil(done: () -> Boolean) {
        // Up to four rounds of settleUntil, stopping as soon as done() holds; it does not fail by
        // itself, so callers assert afterwards.
        repeat(4) { if (!done()) settleUntil(done) }
    }

    private fun viewModel(url: String): AtomViewModel {
        // The Application is the Hilt-generated component manager; its application component hands
        // out the view model factory, so a view model for any URL can be made without a fragment.
        val component = (RuntimeEnvironment.getApplication() as GeneratedComponentManager<*>).generatedComponent() as ApplicationComponent
        return component.atomViewModelFactory.get().create(url)
    }

    @Test
    fun homeTabShowsTheServersBlocksAndItsButtonOpensTheLinkedPage() {
        val activity = AppRunner.launch(AppRunner.launcherIntent()).last() as YLMainActivity
        val root = activity.window.decorView
        // Gives the items of the page's only horizontal-scroll block, or an empty list while the
        // page or its data is not loaded; single() throws if the page holds zero or several such
        // blocks.
        fun picks() = ((activity.navigationFragment!!.currentContentFragment as? AtomFragment)?.viewModel?.viewHierarchy?.value as? BasicPageViewBlueprint)
            ?.blocks?.filterIsInstance<HorizontalScrollBlockViewBlueprint>()?.single()?.content?.value?.items.orEmpty()
        awaitUntil { "About this app" in AppRunner.texts(root) && picks().isNotEmpty() }

        val texts = AppRunner.texts(root)
        // text items and the button of the layout
        assertTrue(texts.toString(), texts.containsAll(listOf("Welcome", "Picks", "About this app")))
        // the horizontal scroll holds the items that its data URL answers, typed by its item template
        assertEquals(listOf("Spring sale", "New arrivals"), picks().mapNotNull { (it.blueprint as? TextItemAViewBlueprint)?.text })
        // Four items in all, of which only the two checked above are text items.
        assertEquals(4, picks().size)
        // an item that gives no appearance takes the template's, one that gives its own keeps it
        assertEquals(listOf(0xFFFB8C00.toInt(), 0xFF43A047.toInt()), picks().mapNotNull { (it.blueprint as? TextItemAViewBlueprint)?.background })

        tap(root, "About this app")
        awaitUntil { "Every page of this app comes from its content server." in AppRunner.texts(root) }
        val about = AppRunner.texts(root)
        assertTrue(about.toString(), "Every page of this app comes from its content server." in about)
        // a block of a type the app does not know tells so in its place
        assertTrue(about.toString(), "This block (calendar) cannot be shown." in about)
    }

    private fun openBlocksPage(): Pair<YLMainActivity, View> {
        val activity = AppRunner.launch(AppRunner.launcherIntent()).last() as YLMainActivity
        val root = activity.window.decorView
        // The blocks page is reached through its link on the home tab.
        awaitUntil { "All blocks" in AppRunner.texts(root) }
        tap(root, "All blocks")
        return activity to root
    }

    private fun YLMainActivity.blocks() =
        ((navigationFragment!!.currentContentFragment as? AtomFragment)?.viewModel?.viewHierarchy?.value as? BasicPageViewBlueprint)?.blocks.orEmpty()

    @OptIn(ExperimentalComposeUiApi::class)
    @Test
    fun blocksPageShowsEveryBlockAndItemKindAndAnItemOpensItsLink() {
        // Set before the page opens, so the health-care block reads 6000 steps for today.
        HealthConnectSteps.set(LocalDate.now(), 6000)
        val (activity, root) = openBlocksPage()
        // the rows' and carousel's items are composed when the page is laid out
        fun roots(v: View): List<RootForTest> = (if (v is RootForTest) listOf(v) else emptyList()) +
            (if (v is ViewGroup) (0 until v.childCount).flatMap { roots(v.getChildAt(it)) } else emptyList())
        awaitUntil {
            // Each round measures and lays out the Compose roots again, so their items are
            // composed and their texts can be found.
            roots(root).forEach { it.measureAndLayoutForTest() }
            AppRunner.texts(root).containsAll(listOf("6000 / 8000 steps", "Member barcode", "Row C", "Read from the grid's data"))
        }

        val texts = AppRunner.texts(root)
        // title, card, row and list items (HTML text, sub texts, badges), point cards, health care
        listOf(
            "Every block", "Card A", "Image over two texts", "Card B", "Row A", "Row B", "Row C", "List A", "NEW",
            "List B", "SALE", "List C", "TOP", "List D", "Texts only", "List E", "Member card", "Member barcode",
            "Walking", "Today", "6000 / 8000 steps", "4901234567894", "Read from the grid's data",
        ).forEach { assertTrue("$it not in $texts", it in texts) }
        val blocks = activity.blocks()
        // the second carousel's and a grid's items come from their data URLs
        assertEquals(listOf(2, 2), blocks.filterIsInstance<CarouselBlockViewBlueprint>().take(2).map { (it.state.value as BlockState.Loaded).data.items.size })
        // the point cards' codes, read from their data URLs
        assertEquals(
            listOf(PointCardBlockViewBlueprint.Item.QRCode("MEMBER-0001", PointCardItemAppearance.Size.Medium), PointCardBlockViewBlueprint.Item.Barcode("4901234567894", CodeType.EAN13, PointCardItemAppearance.Size.Small)),
            blocks.filterIsInstance<PointCardBlockViewBlueprint>().map { (it.state.value as BlockState.Loaded).data },
        )

        // the video block plays while it is on the page's visible part
        fun playerView(v: View): PlayerView? = v as? PlayerView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { playerView(g.getChildAt(it)) } }
        // Throws if no player view or player exists.
        assertTrue(playerView(root)!!.player!!.playWhenReady)

        // "List A" links to the same page that the home tab's button opens.
        tap(root, "List A")
        awaitUntil { "Every page of this app comes from its content server." in AppRunner.texts(root) }
        assertTrue("Every page of this app comes from its content server." in AppRunner.texts(root))
    }

    @Test
    fun blockWhoseDataCannotBeReadShowsTheBlockError() {
        val (activity, root) = openBlocksPage()
        // The last carousel is the one whose data cannot be read; the wait ends when its state is
        // Error.
        awaitUntil { activity.blocks().filterIsInstance<CarouselBlockViewBlueprint>().lastOrNull()?.state?.value == BlockState.Error }
        assertTrue(AppRunner.texts(root).toString(), "This block could not be loaded." in AppRunner.texts(root))
        // the other blocks with data still show it
        assertTrue("Member card" in AppRunner.texts(root))
    }

    @Test
    fun missingPageIsAnErrorWithoutNetworkWarningAndUnreachableServerWarns() {
        // trimEnd keeps a trailing slash on the server URL from doubling in the path.
        val missing = viewModel(server.url().trimEnd('/') + "/api/content/missing")
        awaitUntil { missing.isError.value }
        assertTrue(missing.isError.value)
        assertNull(missing.viewHierarchy.value)
        // The server answered, so no network warning is emitted for a missing page.
        assertTrue(missing.networkWarning.replayCache.isEmpty())

        // A loopback address on which the test expects nothing to answer.
        val unreachable = viewModel("http://127.0.0.1:1/api/content/home")
        awaitUntil { unreachable.isError.value }
        assertTrue(unreachable.isError.value)
        // An unreachable server emits exactly one null into the warning's replay cache.
        assertEquals(listOf(null), unreachable.networkWarning.replayCache)
    }
}
