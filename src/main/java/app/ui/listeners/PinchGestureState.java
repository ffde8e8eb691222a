/*
 * Holds mutable pinch-gesture fields tied to one pinch detector: a scale that starts at 1.0 and
 * focus x and y that start at zero.
 */
package app.ui.listeners;

import li.yapp.sdk.core.presentation.view.customview.YLTrimmingImageView$pinchGestureDetector$1;

public final class PinchGestureState {

    public float scale;

    public float focusX;

    public float focusY;

    public final YLTrimmingImageView$pinchGestureDetector$1 detector;

    public PinchGestureState(YLTrimmingImageView$pinchGestureDetector$1 detector) {
        this.detector = detector;
        this.scale = 1.0f;
    }
}
