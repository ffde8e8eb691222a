/*
 * Holds mutable rotation fields tied to one rotate detector: two x/y point pairs, an angle and an
 * in-progress flag, all starting at zero or false.
 */
package app.ui.listeners;

import li.yapp.sdk.core.presentation.view.customview.YLTrimmingImageView$rotateGestureDetector$1;

public final class RotateGestureState {

    public float x1;

    public float y1;

    public float x2;

    public float y2;

    public float angle;

    public boolean inProgress;

    public final YLTrimmingImageView$rotateGestureDetector$1 detector;

    public RotateGestureState(YLTrimmingImageView$rotateGestureDetector$1 detector) {
        this.detector = detector;
    }
}
