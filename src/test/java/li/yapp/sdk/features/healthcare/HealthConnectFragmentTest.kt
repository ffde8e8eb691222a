/*
 * Checks the steps tab against the local content server with step counts seeded through
 * HealthConnectSteps: today's count, yesterday's count with its date, the target from the layout,
 * and the screen's title. The companion stops the server, clears the endpoint property and clears
 * the seeded counts after the class, so no other test sees them. Switching to Home and back to
 * More must show the same screen with its own title again.
 */
package li.yapp.sdk.features.healthcare

import contentserver.ContentServer
import java.time.LocalDate
import li.yapp.sdk.core.presentation.view.YLMainActivity
import li.yapp.sdk.core.util.YLAPIUtil
import li.yapp.sdk.features.healthcare.data.HealthConnectSteps
import li.yapp.start.AppRunner
import li.yapp.start.AppRunner.settleUntil
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HealthConnectFragmentTest {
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
            HealthConnectSteps.clear()
        }
    }

    @Test
    fun stepsTabShowsTodaysStepsAgainstTheLayoutsTarget() {
        // Both counts are seeded before launch, so the first load of the tab already reads them.
        HealthConnectSteps.set(LocalDate.now(), 6000)
        HealthConnectSteps.set(LocalDate.now().minusDays(1), 9100)
        val activity = AppRunner.launch(AppRunner.launcherIntent()).last() as YLMainActivity
        val root = activity.window.decorView
        settleUntil { "More" in AppRunner.texts(root) }
        AppRunner.tap(root, "More")
        AppRunner.scrollToAndTap(root, "Steps")
        // data/api/content/healthcare/walk.json: a target of 8000 steps
        settleUntil { "6000 steps today" in AppRunner.texts(root) }
        val texts = AppRunner.texts(root)
        assertTrue(texts.toString(), "Target: 8000 steps" in texts)
        // Yesterday's row label is LocalDate's ISO text followed by its count.
        assertTrue(texts.toString(), "${LocalDate.now().minusDays(1)}: 9100 steps" in texts)
        assertTrue(texts.toString(), "Walking" in texts)
        // Back on the tab, its navigation stack shows the screen's own title again, not the tab's.
        AppRunner.tap(root, "Home")
        // Waits for the title to disappear, proving the Home tab is really showing before the
        // switch back.
        settleUntil { "Walking" !in AppRunner.texts(root) }
        AppRunner.tap(root, "More")
        settleUntil { "6000 steps today" in AppRunner.texts(root) }
        // The steps screen is still on top of the More stack and shows without scrolling and
        // tapping again.
        assertTrue(AppRunner.texts(root).toString(), "Walking" in AppRunner.texts(root))
    }
}
