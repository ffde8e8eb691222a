/*
 * Runs a full-screen slideshow of a feed's entry pictures on a SurfaceView. Each picture grows
 * from a tiny scale up to its fitted size, holds for about a second, and then the next entry
 * follows. A background coroutine loads pictures into one slot per entry, while a loop running
 * every ~16 ms steps a state machine and paints the frame. A touch stops automatic advance, a
 * fling moves to the neighbouring entry while idle, and a tap opens the entry's link. The loop,
 * touch and fling code share state, scale and index under the fragment's monitor.
 */
package li.yapp.sdk.fragment.home

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import java.security.InvalidParameterException
import java.util.concurrent.ExecutionException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import androidx.lifecycle.lifecycleScope
import li.yapp.sdk.config.YLRouter
import li.yapp.sdk.core.presentation.view.YLBaseFragment
import li.yapp.sdk.features.animationlayout.data.api.YLHomeJSON
import li.yapp.sdk.support.YLGlideSupport
import li.yapp.sdk.core.util.YLGsonUtil

class YLHomeMosaicFragment : YLBaseFragment() {

    private var gestureDetector : GestureDetector? = null
    /**
     * Handle of the drawing loop; onDestroyView cancels it and waits for it to end.
     */
    private var animationJob : Job? = null

    private var fittedBitmap: Bitmap? = null
    private var zoomedBitmap: Bitmap? = null

    /**
     * Starts at 0 so the first picture is shown fitted, without the zoom-in that state 2 starts.
     */
    private var state = 0

    private var currentIndex = 0
    private var frameCounter = 0
    private var entryCount = 0
    /**
     * Parsed from the "feed" argument on first use; a null parse result throws
     * InvalidParameterException.
     */
    private val feed by lazy {
        val json = arguments?.getString("feed")
        YLGsonUtil.gson().fromJson(json, YLHomeJSON.Feed::class.java) ?: throw InvalidParameterException()
    }
    private val scope = CoroutineScope(Dispatchers.Default)
    /**
     * Factor applied to the fitted picture before drawing: 0.01 at the start of a zoom, 1.0 at
     * full fit.
     */
    private var scale = 0.01
    private var bitmaps = arrayOf<Bitmap?>()
    /**
     * Only touches clear it, and the shown code never sets it again, so after the first touch
     * advance is by fling only.
     */
    private var autoAnimation = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return SurfaceView(context)
    }

    override fun onDestroy() {
        super.onDestroy()

        // Also ends the loader coroutine, which can outlive the view.
        scope.cancel()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Waits for the loop to stop before the bitmaps are recycled, so redrawImage cannot draw a
        // recycled bitmap.
        runBlocking { animationJob?.cancelAndJoin() }
        animationJob = null

        bitmaps.forEach {
            it?.recycle()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        entryCount = feed.entry.size
        // Slots stay null until loaded; updateState returns false on a null slot and retries it
        // each frame.
        bitmaps = arrayOfNulls(entryCount)

        scope.launch {
            try {
                // Loads in order; a picture that cannot be loaded leaves a blank in its slot. An
                // ExecutionException or InterruptedException ends the loop, leaving later slots null.
                for (i in 0 until entryCount) {
                    bitmaps[i] = YLGlideSupport.with(requireActivity())
                        .getBitmap(feed.entry[i].content._src) ?: Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
                }
            } catch (e: ExecutionException) {
            } catch (e: InterruptedException) {
            }
        }

        gestureDetector = GestureDetector(context, GestureListener())
        // Under the same lock as redrawImage, a touch stops automatic advance and snaps any zoom
        // to full size. The event is then passed to the detector, and returning true consumes it.
        view.setOnTouchListener { _, event ->
            synchronized(this@YLHomeMosaicFragment) {
                autoAnimation = false
                scale = 1.0
            }
            gestureDetector?.onTouchEvent(event)
            true
        }

        // Roughly 60 frames per second, drawn off the main thread.
        animationJob = scope.launch {
            while (true) {
                redrawImage()
                delay(16)
            }
        }
    }

    private fun fitBitmap(src: Bitmap, target: View): Bitmap {
        // Compares aspect ratios and fits the wider side. For a 200x100 picture in a 100x100 view,
        // 2.0 > 1.0, so the height is 100*100/200 = 50, giving 100x50.
        val bitmap: Bitmap = if (src.width.toFloat() / src.height > target.width.toFloat() / target.height) {
            val height = (src.height.toFloat() * target.width / src.width).toInt()
            Bitmap.createScaledBitmap(src, target.width, height, true)
        } else {
            val width = (src.width.toFloat() * target.height / src.height).toInt()
            Bitmap.createScaledBitmap(src, width, target.height, true)
        }

        return bitmap
    }

    /**
     * Steps the slideshow one frame: 0 first fit, 1 idle, 2 load next image, 3 zoom in, 4 auto
     * check, 5 hold. Returns false while there is no entry or the current bitmap is still null,
     * so the state is kept and retried next frame.
     */
    private fun updateState(target: View): Boolean {
        if (entryCount == 0) return false
        when (state) {
            0 -> { // 初期化
                val src = bitmaps[currentIndex] ?: return false
                fittedBitmap = fitBitmap(src, target)

                state = 1
            }
            1 -> { // 待機
                if (autoAnimation) {
                    state = 2
                }
            }
            2 -> { // 画像切り替え
                val src = bitmaps[currentIndex] ?: return false
                fittedBitmap = fitBitmap(src, target)
                scale = 0.01
                state = 3
            }
            3 -> { // 拡大
                // Grows by 10% per frame; from 0.01 it passes 1 after 49 frames (1.1^49 > 100),
                // about 0.8 s.
                scale += scale * 0.1
                if (scale > 1) {
                    scale = 1.0
                    state = 4
                }
            }
            4 -> { // 自動切り替え判定
                if (!autoAnimation) {
                    state = 1
                    return true
                }

                state = 5
            }
            5 -> { // 表示待機
                if (!autoAnimation) {
                    frameCounter = 0
                    state = 1
                    return true
                }
                frameCounter++
                if (frameCounter > 60) {
                    frameCounter = 0
                    currentIndex = (currentIndex + 1) % entryCount
                    state = 1
                }
            }
        }

        return true
    }

    /**
     * Called both from the drawing loop and from onFling, so the lock keeps state and bitmaps
     * consistent between them.
     */
    @Synchronized
    private fun redrawImage() {
        view?.let {
            // When updateState returns false, the previous zoomedBitmap is drawn again unchanged.
            if (updateState(it)) {
                zoomedBitmap = fittedBitmap?.let { src ->
                    val width = (src.width * scale).toInt().coerceAtLeast(1)
                    val height = (src.height * scale).toInt().coerceAtLeast(1)
                    Bitmap.createScaledBitmap(src, width, height, true)
                }
            }
        }

        val surfaceView = view as SurfaceView
        // lockCanvas yields null while the surface is not ready, and that frame is skipped.
        val canvas = surfaceView.holder.lockCanvas()
        if (canvas != null) {
            val s = fittedBitmap
            val r = zoomedBitmap

            if (s != null && r != null) {
                val sRect = Rect(0, 0, r.width, r.height)

                val x = (canvas.width - s.width) / 2
                val y = (canvas.height - s.height) / 2
                // The whole zoomed bitmap is drawn into a rect the size of the fitted picture,
                // centred. For a 100x50 picture in a 100x100 canvas, y = 25.
                val dRect = Rect(x, y, x + s.width, y + s.height)

                val paint = Paint().apply {
                    isAntiAlias = true
                    style = Paint.Style.FILL
                }

                canvas.drawColor(android.graphics.Color.BLACK)
                canvas.drawBitmap(r, sRect, dRect, paint)
            }
            surfaceView.holder.unlockCanvasAndPost(canvas)
        }
    }

    inner class GestureListener : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            val entry = feed.entry[currentIndex]
            // Opens the entry only when its first link has a non-empty href.
            if (!entry.link?.firstOrNull()?._href.isNullOrEmpty()) {
                YLRouter.redirectToActivity(
                    activity,
                    viewLifecycleOwner.lifecycleScope,
                    entry
                )
            }

            return false
        }

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            synchronized(this@YLHomeMosaicFragment) {
                // Flings are ignored unless idle, so one cannot interrupt a zoom or hold in
                // progress.
                if (state != 1) {
                    return false
                }

                currentIndex = if (velocityX > 0.0f) {
                    (entryCount + currentIndex - 1) % entryCount
                } else {
                    (currentIndex + 1) % entryCount
                }

                state = 2

                // Drawing at once lets state 2 load and start zooming the new picture without
                // waiting for the next loop frame.
                redrawImage()
            }

            return false
        }
    }
}
