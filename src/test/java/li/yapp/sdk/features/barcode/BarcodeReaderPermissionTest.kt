package li.yapp.sdk.features.barcode

import contentserver.ContentServer
import li.yapp.sdk.core.util.YLAPIUtil
import li.yapp.start.AppRunner
import li.yapp.start.AppRunner.settleUntil
import li.yapp.start.AppRunner.tap
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The barcode reader without the camera permission. A class of its own, so that it runs in a JVM
 * of its own: CameraX's provider of a scanning test is process-wide and its callbacks outlive it.
 */
@RunWith(RobolectricTestRunner::class)
class BarcodeReaderPermissionTest {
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
    fun deniedCameraClosesTheReaderAndReturnsToMore() {
        val root = AppRunner.launch(AppRunner.launcherIntent()).last().window.decorView
        settleUntil { "More" in AppRunner.texts(root) }
        tap(root, "More")
        settleUntil { "Scan" in AppRunner.texts(root) }
        tap(root, "Scan")
        AppRunner.settle()
        settleUntil { "Scan" in AppRunner.texts(root) }
        assertTrue("the reader stays open", AppRunner.texts(root).none { it.startsWith("Point the camera") })
        assertTrue("the More list is not back", "Scan" in AppRunner.texts(root))
    }
}
