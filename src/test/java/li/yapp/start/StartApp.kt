package li.yapp.start

import contentserver.ContentServer
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.node.RootForTest
import java.io.File
import java.time.Duration
import jp.co.valvilio.pointpartner.cyvivik.sdk.utils.NetworkConstants
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import partnerserver.PartnerServer

/**
 * The start command (README): runs the app from its launcher activity as a phone would, then
 * prints what the screen shows and saves target/start.png. Not part of the test run; start it
 * with `mvn -q test -Dtest=StartApp [-Dstart.uri=URI]`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @OptIn(ExperimentalComposeUiApi::class)
    @Test
    fun start() {
        val activities = AppRunner.launch(AppRunner.launcherIntent(System.getProperty("start.uri")))
        activities.forEach { println("started: ${it.javaClass.name}${if (it.isFinishing) " (finished)" else ""}") }
        val front = activities.lastOrNull { !it.isFinishing } ?: activities.last()
        // a phone lays out and draws a frame every 16 ms: lists lay out the items that came in
        // meanwhile, and fades run
        fun roots(v: View): List<RootForTest> = (if (v is RootForTest) listOf(v) else emptyList()) +
            (if (v is ViewGroup) (0 until v.childCount).flatMap { roots(v.getChildAt(it)) } else emptyList())
        repeat(60) {
            roots(front.window.decorView).forEach { it.measureAndLayoutForTest() }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            Thread.sleep(20)
        }
        println("screen: ${front.javaClass.name}")
        AppRunner.texts(front.window.decorView).forEach { println("  $it") }
        val png = File("target/start.png")
        AppRunner.savePng(front, png)
        println("picture: ${png.absolutePath}")
    }

    companion object {
        private var server: ContentServer? = null
        private var partner: PartnerServer? = null

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = AppRunner.startServer()
            // the point-card partner's stand-in, for the partner card's screen
            partner = PartnerServer.start().also {
                System.setProperty(NetworkConstants.SERVER_URL_PROPERTY, it.url())
                System.setProperty(NetworkConstants.MAINTENANCE_URL_PROPERTY, it.url())
            }
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server?.stop()
            partner?.stop()
        }
    }
}
