/*
 * Holds mutable drag-tracking fields tied to one drag detector: the active pointer id, the last x
 * and y positions, and a per-instance pointer map that starts empty.
 */
package app.ui.listeners;

import java.util.HashMap;

import li.yapp.sdk.core.presentation.view.customview.YLTrimmingImageView$dragGestureDetector$1;

public final class DragGestureState {

    public int pointerId;

    public float lastX;

    public float lastY;

    public final YLTrimmingImageView$dragGestureDetector$1 detector;

    public final HashMap pointers;

    public DragGestureState(YLTrimmingImageView$dragGestureDetector$1 detector) {
        this.detector = detector;
        this.pointers = new HashMap();
    }
}
