/*
 * Shows the images of a feed's entries full-screen on a SurfaceView and moves between them with a
 * circular wipe, either a growing circle of the next image or a shrinking circle of the current
 * one. One coroutine loads every image into an array while a second calls redrawImage about every
 * 16 ms to advance a numbered state machine and paint a frame. Touch, fling and tap handlers run
 * on the UI thread, and they share index, state and scale with that loop through the fragment's
 * own monitor. Any touch stops the automatic slideshow, after which only flings change the image.
 */
package li.yapp.sdk.fragment.home

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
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
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import androidx.lifecycle.lifecycleScope
import li.yapp.sdk.config.YLRouter
import li.yapp.sdk.core.presentation.view.YLBaseFragment
import li.yapp.sdk.features.animationlayout.data.api.YLHomeJSON
import li.yapp.sdk.support.YLGlideSupport
import li.yapp.sdk.core.util.YLGsonUtil

class YLHomeCircleFadeFragment : YLBaseFragment() {
    companion object {
        @JvmStatic
        fun newInstance(fadeIn: Boolean) = YLHomeCircleFadeFragment().apply {
            arguments = Bundle().apply { putBoolean("fadeIn", fadeIn) }
        }
    }

    /**
     * Parsed from a JSON string stored under "feed"; a missing argument throws
     * InvalidParameterException on first access, which happens in onViewCreated.
     */
    private val feed by lazy {
        arguments?.getString("feed")?.let {
            YLGsonUtil.gson().fromJson(it, YLHomeJSON.Feed::class.java)
        } ?: throw InvalidParameterException()
    }
    /**
     * getBoolean yields false for an absent key, so this throws only when no arguments bundle
     * exists.
     */
    private val fadeIn by lazy {
        arguments?.getBoolean("fadeIn") ?: throw InvalidParameterException()
    }

    /**
     * Both jobs run on this scope rather than a lifecycle scope, so it must be cancelled by hand,
     * which onDestroy does.
     */
    private val scope = CoroutineScope(Dispatchers.Default)
    private var index = 0
    private var nextIndex = 0
    private var frameCounter = 0
    private var autoAnimation = true
    private var animationJob: Job? = null
    private var loadJob: Job? = null
    /**
     * Fraction of the full circle radius; scaleStep grows by 0.01 per frame so the wipe
     * accelerates: 0.02, 0.04, 0.07, 0.11 … 0.92, then 1.06 clamps to 1, about 14 frames.
     */
    private var scale = 0.01
    private var scaleStep = 0.01
    /**
     * A null slot means that image is not loaded yet; states 0 and 2 wait on it.
     */
    private var images = arrayOfNulls<Bitmap?>(0)
    private var currentBitmap: Bitmap? = null
    private var nextBitmap: Bitmap? = null
    private var length = 0
    private var state = 0
    private var gestureDetector: GestureDetector? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        SurfaceView(context)

    override fun onDestroy() {
        super.onDestroy()
        scope.cancel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        loadJob?.cancel()
        // Joining before recycling keeps the animation loop from drawing a bitmap that is being
        // recycled below.
        runBlocking { animationJob?.cancelAndJoin() }
        animationJob = null
        images.forEach {
            it?.recycle()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        length = feed.entry.size
        images = arrayOfNulls(length)
        // Loads the images one at a time in order. A failed or null load stores a 1x1 placeholder
        // so the state machine is not stuck waiting; an interruption leaves the slot null.
        loadJob = scope.launch {
            for (i in 0 until length) {
                try {
                    // Stops between images once loadJob is cancelled.
                    ensureActive()
                    images[i] = YLGlideSupport.with(requireActivity()).getBitmap(feed.entry[i].content._src)
                        ?: Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
                } catch (e: ExecutionException) {
                    images[i] = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
                } catch (e: InterruptedException) {
                }
            }
        }
        gestureDetector = GestureDetector(context, GestureListener())
        // Sets scale to 1, which snaps any running wipe to its end. Once autoAnimation is false,
        // state 4 returns to idle instead of pausing. Returning true consumes the event, so the
        // detector sees the whole gesture.
        view.setOnTouchListener { _, ev ->
            synchronized(this@YLHomeCircleFadeFragment) {
                autoAnimation = false
                scale = 1.0
            }
            gestureDetector?.onTouchEvent(ev)
            true
        }
        // The delay is also the cancellation point that lets cancelAndJoin end this loop.
        animationJob = scope.launch {
            while (true) {
                redrawImage()
                delay(16)
            }
        }
    }

    inner class GestureListener : GestureDetector.SimpleOnGestureListener() {
        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            synchronized(this@YLHomeCircleFadeFragment) {
                // Flings count only while idle, so a fling during a wipe is ignored.
                if (state != 1) {
                    return false
                }
                nextIndex = when {
                    // A rightward fling goes back one image and wraps: with length 5 and index 0,
                    // (5+0-1)%5 = 4.
                    velocityX > 0 -> (length + index - 1) % length
                    else -> (index + 1) % length
                }
                state = 2
            }
            return false
        }

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            // Routes only when the entry's first link has a non-empty href.
            feed.entry[index].let { entry ->
                entry.link?.let { it.firstOrNull()?._href }?.let {
                    if (it.isNotEmpty()) {
                        YLRouter.redirectToActivity(activity, viewLifecycleOwner.lifecycleScope, entry)
                    }
                }
            }
            return false
        }
    }

    // States: 0 init, 1 idle, 2 prepare, 3 animate, 4 finish, 5 pause before the next transition
    @Synchronized
    private fun redrawImage() {
        // This guard avoids the modulo by zero and the empty-array indexing below.
        if (length == 0) return
        when (state) {
            0 -> {
                state = 1
                // index and nextIndex are both 0 here, so the first image is drawn against itself.
                // If it isn't loaded yet, nothing is drawn until the first transition prepares the
                // bitmaps.
                if (images[index] != null && images[nextIndex] != null) {
                    prepareBitmaps()
                }
            }
            1 -> {
                if (autoAnimation) {
                    nextIndex = (index + 1) % length
                    state = 2
                }
            }
            2 -> {
                // Stays in state 2 until both images have loaded.
                if (images[index] != null && images[nextIndex] != null) {
                    prepareBitmaps()
                    scale = 0.01
                    state = 3
                }
            }
            3 -> {
                scale += scaleStep
                scaleStep += 0.01
                if (scale > 1) {
                    scale = 1.0
                    scaleStep = 0.01
                    state = 4
                }
            }
            4 -> {
                // The scaled bitmaps are kept as they are, and at scale 1 both draw modes show
                // only the next image, so the screen holds until the next transition.
                index = nextIndex
                state = if (autoAnimation) 5 else 1 //wait
            }
            5 -> {
                // Holds the finished image for 61 frames before going idle.
                if (++frameCounter > 60) {
                    frameCounter = 0
                    state = 1
                }
            }
        }

        (view as SurfaceView).holder.lockCanvas()?.let { canvas ->
            if (currentBitmap != null && nextBitmap != null) {
                val paint = Paint().apply {
                    isAntiAlias = true
                    style = Paint.Style.FILL
                }
                // A radius of twice the canvas width covers the whole bitmap at scale 1. When
                // fading in, the next image's circle grows over the current one. Otherwise the
                // current image's circle shrinks to zero over the next one.
                if (fadeIn) {
                    canvas.drawBitmap(currentBitmap!!,
                        ((canvas.width - currentBitmap!!.width) / 2).toFloat(),
                        ((canvas.height - currentBitmap!!.height) / 2).toFloat(), paint)
                    drawCircleMask(canvas, nextBitmap!!,
                        (canvas.width - nextBitmap!!.width) / 2, (canvas.height - nextBitmap!!.height) / 2, (canvas.width * 2 * scale).toFloat(), paint)
                } else {
                    canvas.drawBitmap(nextBitmap!!,
                        ((canvas.width - nextBitmap!!.width) / 2).toFloat(),
                        ((canvas.height - nextBitmap!!.height) / 2).toFloat(), paint)
                    drawCircleMask(canvas, currentBitmap!!,
                        (canvas.width - currentBitmap!!.width) / 2, (canvas.height - currentBitmap!!.height) / 2, (canvas.width * 2 * (1 - scale)).toFloat(), paint)
                }
            }
            (view as SurfaceView).holder.unlockCanvasAndPost(canvas)
        }
    }

    /**
     * Recycles the previous scaled copies before replacing them. The source bitmaps in images stay
     * untouched.
     */
    private fun prepareBitmaps() {
        currentBitmap?.recycle()
        nextBitmap?.recycle()
        currentBitmap = scaleToView(images[index]!!, requireView())
        nextBitmap = scaleToView(images[nextIndex]!!, requireView())
    }

    /**
     * Paints an opaque circle into a transparent temporary bitmap. SRC_IN then keeps the bitmap's
     * pixels only where the circle is, so the circle's colour never shows. The temporary bitmap is
     * allocated and recycled on every frame.
     */
    private fun drawCircleMask(canvas: Canvas, bitmap: Bitmap, offsetX: Int, offsetY: Int, radius: Float, paint: Paint) {
        val tmp = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        val tmpCanvas = Canvas(tmp)

        val maskPaint = Paint().apply {
            color = Color.RED
            style = Paint.Style.FILL
            isFilterBitmap = true
        }
        // The circle is centred on the bitmap, and the caller centres the bitmap on the canvas.
        tmpCanvas.drawCircle((tmpCanvas.width / 2).toFloat(), (tmpCanvas.height / 2).toFloat(), radius, maskPaint)
        maskPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        tmpCanvas.drawBitmap(bitmap, 0f, 0f, maskPaint)

        canvas.drawBitmap(tmp, offsetX.toFloat(), offsetY.toFloat(), paint)
        tmp.recycle()
    }

    /**
     * Fits the bitmap inside the view and keeps its aspect ratio. For example, a 2000x1000 bitmap
     * in a 1000x1500 view is wider, so it becomes 1000x500, and redrawImage centres it vertically.
     */
    private fun scaleToView(bitmap: Bitmap, view: View) =
        if (bitmap.width.toFloat() / bitmap.height > view.width.toFloat() / view.height) {
            Bitmap.createScaledBitmap(bitmap, view.width,
                (bitmap.height.toFloat() * view.width / bitmap.width).toInt(), true)
        } else {
            Bitmap.createScaledBitmap(bitmap,
                (bitmap.width.toFloat() * view.height / bitmap.height).toInt(), view.height, true)
        }
}
