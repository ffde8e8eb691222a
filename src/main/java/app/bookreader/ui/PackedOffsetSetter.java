/*
 * Turns any value into a packed long through BookReaderContainerKt.packedIntSize and writes its
 * two 32-bit halves into two mutable int states. Kinds 0, 3 and any unlisted value put the upper
 * half in the first state and the lower half in the second. Kinds 1 and 2 swap them.
 */
package app.bookreader.ui;

import androidx.compose.runtime.MutableIntState;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import li.yapp.sdk.features.ebook.presentation.view.composable.BookReaderContainerKt;

public final class PackedOffsetSetter implements Function1 {
    public final int kind;
    public final MutableIntState $state1;
    public final MutableIntState $state2;

    public PackedOffsetSetter(MutableIntState intState, MutableIntState intState2, int i) {
        this.kind = i;
        this.$state1 = intState;
        this.$state2 = intState2;
    }

    // Splits the packed size into its 32-bit halves; the variant decides which state gets which half
    @Override // Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                long packed0 = BookReaderContainerKt.packedIntSize(obj);
                // The shift moves the upper 32 bits down and the cast keeps them, so packed
                // 0x00000064_000000C8 gives 100 here and 200 on the next line.
                this.$state1.setIntValue((int) (packed0 >> 32));
                this.$state2.setIntValue((int) (packed0 & 4294967295L));
                return Unit.INSTANCE;
            case 1:
                long packed1 = BookReaderContainerKt.packedIntSize(obj);
                // Reversed order: for the same packed value 0x00000064_000000C8, state1 gets 200
                // and state2 gets 100.
                this.$state1.setIntValue((int) (packed1 & 4294967295L));
                this.$state2.setIntValue((int) (packed1 >> 32));
                return Unit.INSTANCE;
            case 2:
                long packed2 = BookReaderContainerKt.packedIntSize(obj);
                this.$state1.setIntValue((int) (packed2 & 4294967295L));
                this.$state2.setIntValue((int) (packed2 >> 32));
                return Unit.INSTANCE;
            case 3:
                long packed3 = BookReaderContainerKt.packedIntSize(obj);
                this.$state1.setIntValue((int) (packed3 >> 32));
                this.$state2.setIntValue((int) (packed3 & 4294967295L));
                return Unit.INSTANCE;
            default:
                long packed = BookReaderContainerKt.packedIntSize(obj);
                this.$state1.setIntValue((int) (packed >> 32));
                this.$state2.setIntValue((int) (packed & 4294967295L));
                return Unit.INSTANCE;
        }
    }
}
