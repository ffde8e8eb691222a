/*
 * Applies one pinch step to the shared zoom state. The scale is multiplied by the step's zoom
 * factor and clamped. A new offset is then worked out by BookReaderContainerKt.calculateOffset
 * from the new scale, the content size, the centroid adjusted for that scale and the current
 * offset, and written back.
 */
package app.bookreader.ui;

import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;

import li.yapp.sdk.features.ebook.presentation.view.composable.BookReaderContainerKt;

public final class ZoomGestureHandler implements Function3 {
    public final /* synthetic */ MutableIntState $width;
    public final /* synthetic */ MutableIntState $height;
    public final /* synthetic */ MutableState $offset;
    public final /* synthetic */ MutableFloatState $scale;

    public ZoomGestureHandler(MutableFloatState mutableFloatState, MutableIntState mutableIntState, MutableIntState mutableIntState2, MutableState mutableState) {
        this.$scale = mutableFloatState;
        this.$width = mutableIntState;
        this.$height = mutableIntState2;
        this.$offset = mutableState;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        float zoom = (Float) obj;
        M0.c_2 centroid = (M0.c_2) obj2;
        ((Float) obj3).getClass();
        t0.b0_2 $this$fastCoerceIn$iv = (t0.b0_2) this.$scale;
        // The scale is kept between 1x and 5x.
        $this$fastCoerceIn$iv.e(K6.k0_2.d($this$fastCoerceIn$iv.d() * zoom, 1.0f, 5.0f));
        // The scale is read back after the clamp, so the offset math uses the clamped value; for
        // example, 4.0 times a zoom of 1.5 yields 5.0 here.
        float newScale = $this$fastCoerceIn$iv.d();
        // Width goes in the upper 32 bits and height in the lower 32; the mask stops a negative
        // height from sign-extending over the width.
        long size = (long) ((t0.c0_2) this.$width).d() << 32 | ((t0.c0_2) this.$height).d() & 0xffffffffL;
        long scaledCentroid = M0.c_2.i(centroid.a, $this$fastCoerceIn$iv.d());
        MutableState offsetState = this.$offset;
        long newOffset = BookReaderContainerKt.calculateOffset(newScale, size, scaledCentroid, ((M0.c_2) offsetState.getValue()).a);
        offsetState.setValue(new M0.c_2(newOffset));
        return Unit.INSTANCE;
    }
}
