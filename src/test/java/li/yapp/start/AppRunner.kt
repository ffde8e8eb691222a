package li.yapp.start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import contentserver.ContentServer
import java.io.File
import java.nio.ByteBuffer
import java.time.Duration
import li.yapp.sdk.core.util.YLAPIUtil
import org.junit.Assert.assertNotNull
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Does the host's part of a phone under Robolectric: the content server stand-in, the launch of
 * an activity, the activities it starts in turn, and what the screen shows.
 */
object AppRunner {

    /**
     * Starts the content server stand-in on a free port and points the app at it. Call before
     * the Application is created (from a @BeforeClass), as its onCreate already asks the server.
     */
    fun startServer(): ContentServer = ContentServer.start(0).also {
        System.setProperty(YLAPIUtil.ENDPOINT_PROPERTY, it.url())
    }

    /**
     * Launches the activity with the intent, then follows each activity that the one in front
     * starts, until none starts within the time. Returns the activities in order.
     */
    fun launch(intent: Intent, timeoutMillis: Long = 10_000): List<Activity> {
        // The native graphics runtime fills its JNI class table on first use; an image load that
        // is cancelled off the main thread must not be that first use (coil issue 3049).
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(ByteBuffer.allocate(4))
        val activities = mutableListOf<Activity>()
        var next: Intent? = intent
        while (next != null) {
            val component = next.component ?: break
            val cls = Class.forName(component.className).asSubclass(Activity::class.java)
            val activity = Robolectric.buildActivity(cls, next).setup().get()
            activities += activity
            next = awaitNextActivity(activity, timeoutMillis)
        }
        return activities
    }

    fun launcherIntent(uri: String? = null): Intent {
        val context = RuntimeEnvironment.getApplication()
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)
            ?: error("no launcher activity in the manifest")
        if (!uri.isNullOrEmpty()) intent.data = Uri.parse(uri)
        return intent
    }

    /**
     * Runs the main looper until the activity starts another one (returned) or the time is up
     * or the activity finishes (null).
     */
    fun awaitNextActivity(activity: Activity, timeoutMillis: Long): Intent? {
        val end = System.currentTimeMillis() + timeoutMillis
        while (System.currentTimeMillis() < end) {
            settle()
            shadowOf(activity).nextStartedActivity?.let { return it }
            if (activity.isFinishing) return null
            Thread.sleep(20)
        }
        return null
    }

    /** Runs what the main looper has, giving background work a moment to post back. */
    fun settle(rounds: Int = 5) {
        repeat(rounds) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The texts of the views and Compose nodes under the view, in drawing order. */
    fun texts(view: View): List<String> {
        val out = mutableListOf<String>()
        fun node(n: SemanticsNode) {
            n.config.getOrNull(SemanticsProperties.Text)?.forEach { out += it.text }
            n.config.getOrNull(SemanticsProperties.ContentDescription)?.forEach { out += it }
            n.children.forEach(::node)
        }
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is TextView && v.text.isNotEmpty()) out += v.text.toString()
            if (v is RootForTest) node(v.semanticsOwner.unmergedRootSemanticsNode)
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(view)
        return out
    }

    /** The Button views under the view, in drawing order. */
    fun buttons(view: View): List<Button> =
        (if (view is Button) listOf(view) else emptyList()) +
            (if (view is ViewGroup) (0 until view.childCount).flatMap { buttons(view.getChildAt(it)) } else emptyList())

    /** Draws the activity's window into a PNG file. */
    fun savePng(activity: Activity, file: File) {
        val root = activity.window.decorView
        val width = root.width.takeIf { it > 0 } ?: 1080
        val height = root.height.takeIf { it > 0 } ?: 1920
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** Settles the main looper until [done] holds, or gives up after a while. */
    fun settleUntil(done: () -> Boolean) {
        repeat(100) {
            settle(1)
            if (done()) return
            Thread.sleep(50)
        }
    }

    /**
     * Runs frames (the looper's clock by 16 ms, and what other threads post, such as pictures'
     * loads and animations) until [done] holds; the bound is one that a busy machine does not reach.
     */
    fun framesUntil(done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < end) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        return done()
    }

    /** Taps the clickable Compose node that holds [text]. */
    fun tap(view: View, text: String) {
        fun holds(node: SemanticsNode): Boolean =
            node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true || node.children.any(::holds)
        fun find(node: SemanticsNode): SemanticsNode? =
            node.children.firstNotNullOfOrNull(::find)
                ?: node.takeIf { it.config.getOrNull(SemanticsActions.OnClick) != null && holds(it) }
        fun roots(v: View): List<RootForTest> =
            (if (v is RootForTest) listOf(v) else emptyList()) +
                (if (v is ViewGroup) (0 until v.childCount).flatMap { roots(v.getChildAt(it)) } else emptyList())
        val node = roots(view).firstNotNullOfOrNull { find(it.semanticsOwner.unmergedRootSemanticsNode) }
        assertNotNull("no clickable node with $text", node)
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
    }

    /**
     * Scrolls the Compose lists under [view] until [text] shows (a lazy list composes only the
     * items on screen, such as the lower items of More), then taps it.
     */
    fun scrollToAndTap(view: View, text: String) {
        fun scrollable(node: SemanticsNode): SemanticsNode? =
            node.children.firstNotNullOfOrNull(::scrollable) ?: node.takeIf { it.config.getOrNull(SemanticsActions.ScrollBy) != null }
        fun roots(v: View): List<RootForTest> =
            (if (v is RootForTest) listOf(v) else emptyList()) +
                (if (v is ViewGroup) (0 until v.childCount).flatMap { roots(v.getChildAt(it)) } else emptyList())
        repeat(30) {
            if (text in texts(view)) return tap(view, text)
            val list = roots(view).firstNotNullOfOrNull { scrollable(it.semanticsOwner.unmergedRootSemanticsNode) }
            list?.config?.get(SemanticsActions.ScrollBy)?.action?.invoke(0f, 300f)
            settle(1)
        }
        tap(view, text)
    }
}
