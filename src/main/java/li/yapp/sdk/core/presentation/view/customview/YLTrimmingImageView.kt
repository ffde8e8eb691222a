/*
 * Lets the user place a picture inside a fixed-size trimming area with touch gestures, then draws
 * that area into a bitmap. One matrix holds the placement: fitPicture resets it so the picture
 * covers the area, and each gesture detector then appends a translation, scale or rotation through
 * the view's internal methods. Every touch event goes to the rotate, pinch and drag detectors in
 * that order, and each keeps its own state between events. trimmedBitmap replays the same matrix
 * onto a canvas the size of the area, so the output matches what is shown.
 */
package li.yapp.sdk.core.presentation.view.customview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView
import app.ui.listeners.DragGestureState
import app.ui.listeners.PinchGestureState
import app.ui.listeners.RotateGestureState
import kotlin.math.atan2
import kotlin.math.hypot

/**
 * A picture to be trimmed to a [setSize] area: one finger moves it, two fingers scale and turn it.
 * [trimmedBitmap] draws the area as it shows.
 */
class YLTrimmingImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatImageView(context, attrs) {

    /**
     * The picture's placement; every change is made to this matrix and then handed to the view.
     */
    private val pictureMatrix = Matrix()
    /**
     * Zero until setSize is called, and fitPicture does nothing while either side is zero.
     */
    private var areaWidth = 0
    private var areaHeight = 0

    private val dragGestureDetector = `YLTrimmingImageView$dragGestureDetector$1`(this)
    private val pinchGestureDetector = `YLTrimmingImageView$pinchGestureDetector$1`(this)
    private val rotateGestureDetector = `YLTrimmingImageView$rotateGestureDetector$1`(this)

    init {
        // MATRIX makes the view draw the picture through imageMatrix instead of its own scaling.
        scaleType = ScaleType.MATRIX
    }

    /** The size of the trimmed area; the picture is fitted to cover it. */
    fun setSize(width: Int, height: Int) {
        areaWidth = width
        areaHeight = height
        // Fitting runs from here and from setImageBitmap, so whichever of size and picture arrives
        // last does the fit.
        fitPicture()
    }

    override fun setImageBitmap(bm: Bitmap?) {
        super.setImageBitmap(bm)
        fitPicture()
    }

    /** Turns the picture by [degrees] around the middle of the area. */
    fun rotate(degrees: Float) {
        // postRotate applies after the existing placement, so the turn is around the middle of the
        // area as it shows.
        pictureMatrix.postRotate(degrees, areaWidth / 2f, areaHeight / 2f)
        imageMatrix = pictureMatrix
    }

    internal fun translate(dx: Float, dy: Float) {
        pictureMatrix.postTranslate(dx, dy)
        imageMatrix = pictureMatrix
    }

    internal fun scale(factor: Float, focusX: Float, focusY: Float) {
        pictureMatrix.postScale(factor, factor, focusX, focusY)
        imageMatrix = pictureMatrix
    }

    internal fun rotateAround(degrees: Float, x: Float, y: Float) {
        pictureMatrix.postRotate(degrees, x, y)
        imageMatrix = pictureMatrix
    }

    /** The trimmed area with the picture as it shows in it. */
    fun trimmedBitmap(): Bitmap {
        // Each side is at least 1 because a bitmap cannot be created with a zero side.
        val bitmap = Bitmap.createBitmap(areaWidth.coerceAtLeast(1), areaHeight.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // Uses the same matrix as the view, so the bitmap shows what the area shows; pixels the
        // picture does not cover stay transparent.
        canvas.concat(pictureMatrix)
        drawable?.draw(canvas)
        return bitmap
    }

    private fun fitPicture() {
        val picture = drawable ?: return
        // There is nothing to fit without a picture, an area, or a picture with a size.
        if (areaWidth <= 0 || areaHeight <= 0 || picture.intrinsicWidth <= 0 || picture.intrinsicHeight <= 0) return
        // The larger ratio makes the picture cover the area: a 600x400 picture in a 300x300 area
        // gets max(0.5, 0.75) = 0.75 and becomes 450x300.
        val scale = maxOf(areaWidth.toFloat() / picture.intrinsicWidth, areaHeight.toFloat() / picture.intrinsicHeight)
        pictureMatrix.reset()
        pictureMatrix.postScale(scale, scale)
        // Centres the scaled picture; in that example, x moves by (300 - 450) / 2 = -75 and y by
        // 0.
        pictureMatrix.postTranslate((areaWidth - picture.intrinsicWidth * scale) / 2f, (areaHeight - picture.intrinsicHeight * scale) / 2f)
        imageMatrix = pictureMatrix
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        rotateGestureDetector.onTouchEvent(event)
        pinchGestureDetector.onTouchEvent(event)
        dragGestureDetector.onTouchEvent(event)
        // Returning true keeps the gesture's later events coming to this view.
        return true
    }
}

/** Moves the picture with the finger that touched first. */
class `YLTrimmingImageView$dragGestureDetector$1`(private val view: YLTrimmingImageView) {
    val state = DragGestureState(this)

    @Suppress("UNCHECKED_CAST")
    fun onTouchEvent(event: MotionEvent) {
        val pointers = state.pointers as HashMap<Int, Boolean>
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN -> {
                pointers[event.getPointerId(event.actionIndex)] = true
                if (pointers.size == 1) track(event, event.actionIndex)
            }
            MotionEvent.ACTION_MOVE -> {
                // This is -1 when the tracked finger is no longer in the event.
                val index = event.findPointerIndex(state.pointerId)
                // only one finger drags; two fingers pinch and turn
                if (index >= 0 && pointers.size == 1) {
                    // Moves by the finger's change since the last event; for example, going from x
                    // 100 to 130 moves the picture 30 to the right.
                    view.translate(event.getX(index) - state.lastX, event.getY(index) - state.lastY)
                    track(event, index)
                }
            }
            MotionEvent.ACTION_POINTER_UP -> {
                pointers.remove(event.getPointerId(event.actionIndex))
                // Re-tracks a finger that is still down from where it is now, so lifting one of
                // two fingers does not make the picture jump.
                val left = (0 until event.pointerCount).firstOrNull { it != event.actionIndex }
                if (left != null) track(event, left)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> pointers.clear()
        }
    }

    private fun track(event: MotionEvent, index: Int) {
        state.pointerId = event.getPointerId(index)
        state.lastX = event.getX(index)
        state.lastY = event.getY(index)
    }
}

/** Scales the picture by the change of the distance of two fingers, around their middle. */
class `YLTrimmingImageView$pinchGestureDetector$1`(private val view: YLTrimmingImageView) {
    val state = PinchGestureState(this)
    /**
     * The finger distance at the last event; it is 0 while fewer than two fingers are down.
     */
    private var distance = 0f

    fun onTouchEvent(event: MotionEvent) {
        if (event.pointerCount < 2) {
            distance = 0f
            return
        }
        val newDistance = hypot(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0))
        state.focusX = (event.getX(0) + event.getX(1)) / 2
        state.focusY = (event.getY(0) + event.getY(1)) / 2
        // Scales only on moves after a distance was recorded, so the event that adds the second
        // finger just records it.
        if (event.actionMasked == MotionEvent.ACTION_MOVE && distance > 0f && newDistance > 0f) {
            // The ratio of the distances: going from 100 to 150 pixels scales by 1.5, and from 150
            // to 100 by about 0.67.
            state.scale = newDistance / distance
            view.scale(state.scale, state.focusX, state.focusY)
        }
        distance = newDistance
    }
}

/** Turns the picture by the change of the angle of the line through two fingers. */
class `YLTrimmingImageView$rotateGestureDetector$1`(private val view: YLTrimmingImageView) {
    val state = RotateGestureState(this)

    fun onTouchEvent(event: MotionEvent) {
        // Lifting a finger ends the turn, so the next two-finger event only records a new starting
        // angle.
        if (event.pointerCount < 2 || event.actionMasked == MotionEvent.ACTION_POINTER_UP) {
            state.inProgress = false
            return
        }
        // The angle, in degrees, of the line from the first finger to the second.
        val angle = Math.toDegrees(atan2((event.getY(1) - event.getY(0)).toDouble(), (event.getX(1) - event.getX(0)).toDouble())).toFloat()
        if (state.inProgress && event.actionMasked == MotionEvent.ACTION_MOVE) {
            // Turns by the change since the last event, around the fingers' middle; for example,
            // going from 30 to 40 degrees turns the picture 10 degrees.
            view.rotateAround(angle - state.angle, (event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2)
        }
        state.x1 = event.getX(0)
        state.y1 = event.getY(0)
        state.x2 = event.getX(1)
        state.y2 = event.getY(1)
        state.angle = angle
        state.inProgress = true
    }
}
