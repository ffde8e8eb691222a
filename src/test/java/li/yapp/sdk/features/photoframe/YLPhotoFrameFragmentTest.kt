/*
 * Takes a framed photo from the More list's Frames screen, drags the shot inside its frame, saves
 * it, and decodes the saved JPEG to check its pixels. A green bitmap stands in for the camera's
 * shot. The output stream is registered on the content resolver's shadow, which captures the bytes
 * of the first inserted image. Native graphics mode makes the drawing real, so pixel colours in
 * the saved file reflect the frame, the shot and its offset. The content server runs once per
 * class, and its endpoint property is cleared after it stops.
 */
package li.yapp.sdk.features.photoframe

import android.Manifest
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Looper
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import contentserver.ContentServer
import java.io.ByteArrayOutputStream
import java.time.Duration
import li.yapp.sdk.R
import li.yapp.sdk.core.presentation.view.customview.YLTrimmingImageView
import li.yapp.sdk.core.util.YLAPIUtil
import li.yapp.sdk.features.photoframe.camera.PhotoFrameCamera
import li.yapp.start.AppRunner
import li.yapp.start.AppRunner.settleUntil
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * Native graphics mode draws into real bitmaps, so the saved photo's pixels can be read back.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class YLPhotoFrameFragmentTest {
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

    private fun click(root: View, text: String) {
        val views = ArrayList<View>().also { root.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }
        assertTrue("no view with $text", views.isNotEmpty())
        views.first().performClick()
    }

    /**
     * The thresholds allow for JPEG compression shifting the colours. For example, a pixel with
     * red 200, green 40 and blue 30 counts as red.
     */
    private fun isRed(pixel: Int) = Color.red(pixel) > 180 && Color.green(pixel) < 100 && Color.blue(pixel) < 100

    /**
     * The green check ignores blue and needs only strong green with little red, which is enough to
     * tell the shot from the red frame.
     */
    private fun isGreen(pixel: Int) = Color.green(pixel) > 150 && Color.red(pixel) < 100

    @Test
    fun shotIsFramedMovedAndSaved() {
        val app = RuntimeEnvironment.getApplication()
        // The camera permission is granted up front, so the screen skips any permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // The shot is a plain green 100 by 100 bitmap, so green pixels in the saved photo come
        // from it.
        PhotoFrameCamera.show(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GREEN) })
        val saved = ByteArrayOutputStream()
        // the first picture that the screen's resolver adds to the device's pictures
        shadowOf(app.contentResolver).registerOutputStream(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon().appendPath("1").build(), saved
        )

        val root = AppRunner.launch(AppRunner.launcherIntent()).last().window.decorView
        settleUntil { "More" in AppRunner.texts(root) }
        AppRunner.tap(root, "More")
        AppRunner.scrollToAndTap(root, "Frames")
        settleUntil { "Red frame" in AppRunner.texts(root) }
        click(root, "Red frame")
        // Settles after choosing the frame so the Shoot button exists before it is clicked.
        AppRunner.settle()
        click(root, "Shoot")
        settleUntil { "Frame your photo" in AppRunner.texts(root) }

        // one finger moves the picture 60 px to the right in its frame
        val trimming = root.findViewById<YLTrimmingImageView>(R.id.trimming_preview)!!
        val time = SystemClock.uptimeMillis()
        // The finger goes down at x 100, moves 30 px twice to x 160 and lifts there, for a drag of
        // 60 px with no vertical movement.
        trimming.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100f, 100f, 0))
        trimming.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, 130f, 100f, 0))
        trimming.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_MOVE, 160f, 100f, 0))
        trimming.dispatchTouchEvent(MotionEvent.obtain(time, time + 30, MotionEvent.ACTION_UP, 160f, 100f, 0))

        // the shutter's click blocks the other buttons for a second
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        click(root, "Save")
        settleUntil { "Saved" in AppRunner.texts(root) }
        // The save writes exactly one insert into external images. single fails on zero or several
        // inserts.
        val insert = shadowOf(app.contentResolver).insertStatements.single()
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.uri)
        assertEquals("image/jpeg", insert.contentValues.getAsString(MediaStore.Images.Media.MIME_TYPE))
        val photo = BitmapFactory.decodeByteArray(saved.toByteArray(), 0, saved.size())
        val size = photo.width
        // y 3 lies in the top band of the photo, where the red frame's border must be.
        assertTrue("the frame's border is on the photo", isRed(photo.getPixel(size / 2, 3)))
        assertTrue("the shot fills the frame", isGreen(photo.getPixel(size / 2, size / 2)))
        // At one eighth of the width on the left, for example x 50 of a 400 px photo, the pixel is
        // neither frame nor shot, because moving the shot right uncovered that strip.
        assertTrue("the picture was moved right", !isGreen(photo.getPixel(size / 8, size / 2)) && !isRed(photo.getPixel(size / 8, size / 2)))
    }
}
