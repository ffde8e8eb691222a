/*
 * Applies one pinch step to the shared zoom and offset state. invoke scales the zoom by the
 * incoming change. Unless panLocked holds true, it then recomputes the offset through
 * BookReaderContainerKt.coerceOffset from the new zoom, the container size, the incoming pan and
 * the current offset. The third argument is not used.
 */
package app.bookreader.ui;

import li.yapp.sdk.features.ebook.presentation.view.composable.BookReaderContainerKt;

import t0.R0_2;

public final class ZoomGestureLambda implements qb.o_2 {
    public final t0.V_2 zoom;
    public final R0_2 panLocked;
    public final t0.W_2 containerWidth;
    public final t0.W_2 containerHeight;
    public final t0.X_2 offset;

    public ZoomGestureLambda(t0.V_2 floatState, R0_2 mutableState, t0.W_2 widthState, t0.W_2 heightState, t0.X_2 stateHolder) {
        this.zoom = floatState;
        this.panLocked = mutableState;
        this.containerWidth = widthState;
        this.containerHeight = heightState;
        this.offset = stateHolder;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        float zoomChange = (Float) obj;
        long j = ((M0.c_2) obj2).a;
        t0.b0_2 mutableFloatState = (t0.b0_2) this.zoom;
        // pinch zoom is clamped to 0.25x..5x; the offset only follows while not locked
        mutableFloatState.e(K6.k0_2.d(mutableFloatState.d() * zoomChange, 0.25f, 5.0f));
        if (!(Boolean) this.panLocked.getValue()) {
            float floatValue = mutableFloatState.d();
            // The width goes into the high 32 bits and the height is masked into the low 32 bits,
            // the same integer layout BookReaderGraphicsLambda builds from the layer size. The
            // zoom is read after it is stored, so the clamped value is used.
            long j2 = ((long) ((t0.c0_2) this.containerWidth).d() << 32) | (((t0.c0_2) this.containerHeight).d() & 4294967295L);
            long coerceOffset = BookReaderContainerKt.coerceOffset(floatValue, j2, M0.c_2.i(j, mutableFloatState.d()), ((M0.c_2) this.offset.getValue()).a);
            this.offset.setValue(new M0.c_2(coerceOffset));
        }
        return ab.q_2.a;
    }
}
