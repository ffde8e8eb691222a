/*
 * Holds four behaviours over the same zoom float state and offset holder, picked by kind. Kinds 0
 * and 1 run identical code on a graphics layer: they bound the stored offset through
 * BookReaderContainerKt.coerceOffset for the current zoom and the layer size, then write the two
 * offset halves and the zoom into the layer. Kind 2 and every other kind step the zoom on a tap,
 * each through its own set of BookReaderContainerKt accessors.
 */
package app.bookreader.ui;

import li.yapp.sdk.features.ebook.presentation.view.composable.BookReaderContainerKt;

public final class BookReaderGraphicsLambda implements qb.k_2 {
    public final int kind;
    public final t0.V_2 zoom;
    public final t0.X_2 offset;

    public BookReaderGraphicsLambda(t0.V_2 floatState, t0.X_2 stateHolder, int i) {
        this.kind = i;
        this.zoom = floatState;
        this.offset = stateHolder;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        t0.V_2 floatState = this.zoom;
        t0.X_2 stateHolder = this.offset;
        switch (i) {
            case 0:
                N0.D_2 graphicsLayer = (N0.D_2) obj;
                rb.l_2.e(graphicsLayer, "$this$graphicsLayer");
                t0.b0_2 mutableFloatState = (t0.b0_2) floatState;
                // p0 holds two float bit patterns, width in the high half and height in the low
                // half. For example, 1080.7 by 1920.2 is repacked as the ints 1080 and 1920.
                float floatValue = mutableFloatState.d();
                // layer size truncated to whole pixels, packed as width << 32 | height
                long Size = ((long) (int) Float.intBitsToFloat((int) (graphicsLayer.p0 >> 32)) << 32) | ((int) Float.intBitsToFloat((int) (graphicsLayer.p0 & 4294967295L)) & 4294967295L);
                // The third argument is 0L on this path, whereas ZoomGestureLambda passes a value
                // built from the gesture pan. The fourth argument is the packed value of the
                // stored offset.
                long coerceOffset = BookReaderContainerKt.coerceOffset(floatValue, Size, 0L, ((M0.c_2) stateHolder.getValue()).a);
                // Unlike the size, the result is read back as float bit patterns: the high 32 bits
                // go to x and the low 32 bits to B.
                int i2 = (int) (coerceOffset >> 32);
                graphicsLayer.x(Float.intBitsToFloat(i2));
                int i3 = (int) (coerceOffset & 4294967295L);
                graphicsLayer.B(Float.intBitsToFloat(i3));
                // The same zoom value is given to both n and o, and N0.J_2.a is passed to w on
                // every run.
                graphicsLayer.n(mutableFloatState.d());
                graphicsLayer.o(mutableFloatState.d());
                graphicsLayer.w(N0.J_2.a);
                return ab.q_2.a;
            case 1:
                graphicsLayer = (N0.D_2) obj;
                rb.l_2.e(graphicsLayer, "$this$graphicsLayer");
                t0.b0_2 mutableFloatState2 = (t0.b0_2) floatState;
                float floatValue2 = mutableFloatState2.d();
                long Size2 = ((long) (int) Float.intBitsToFloat((int) (graphicsLayer.p0 >> 32)) << 32) | ((int) Float.intBitsToFloat((int) (graphicsLayer.p0 & 4294967295L)) & 4294967295L);
                long coerceOffset2 = BookReaderContainerKt.coerceOffset(floatValue2, Size2, 0L, ((M0.c_2) stateHolder.getValue()).a);
                int i4 = (int) (coerceOffset2 >> 32);
                graphicsLayer.x(Float.intBitsToFloat(i4));
                int i5 = (int) (coerceOffset2 & 4294967295L);
                graphicsLayer.B(Float.intBitsToFloat(i5));
                graphicsLayer.n(mutableFloatState2.d());
                graphicsLayer.o(mutableFloatState2.d());
                graphicsLayer.w(N0.J_2.a);
                return ab.q_2.a;
            case 2:
                // each double tap doubles the zoom until 5x, then zoom and offset are reset
                if (BookReaderContainerKt._access$BooksBookContents$lambda$30(floatState) < 5.0f) {
                    // Starting from 1, the taps give 2, 4 and then 8, since 4 is still below 5.
                    // The next tap finds 8 and resets.
                    BookReaderContainerKt._access$BooksBookContents$lambda$31(floatState, BookReaderContainerKt._access$BooksBookContents$lambda$30(floatState) * 2.0f);
                } else {
                    // The offset is set to 0L first, and only then does the zoom return to 1.
                    BookReaderContainerKt._access$BooksBookContents$lambda$34(stateHolder, 0L);
                    BookReaderContainerKt._access$BooksBookContents$lambda$31(floatState, 1.0f);
                }
                return ab.q_2.a;
            default:
                // The default kind repeats the kind 2 logic through the DocumentBookContents
                // accessors, so the two tap paths have to be changed together to behave alike.
                if (BookReaderContainerKt._access$DocumentBookContents_osbwsH8$lambda$65(floatState) < 5.0f) {
                    BookReaderContainerKt._access$DocumentBookContents_osbwsH8$lambda$66(floatState, BookReaderContainerKt._access$DocumentBookContents_osbwsH8$lambda$65(floatState) * 2.0f);
                } else {
                    BookReaderContainerKt._access$DocumentBookContents_osbwsH8$lambda$69(stateHolder, 0L);
                    BookReaderContainerKt._access$DocumentBookContents_osbwsH8$lambda$66(floatState, 1.0f);
                }
                return ab.q_2.a;
        }
    }
}
