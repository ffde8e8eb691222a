/*
 * Writes into one shared float state from one of two inputs, chosen by $r8$classId. Id 0 stores
 * the incoming Float directly, while any other id stores the width taken from a packed size.
 */
package app.bookreader.ui;

import li.yapp.sdk.features.ebook.presentation.view.composable.BookReaderContainerKt;

import androidx.compose.runtime.MutableFloatState;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SliderChangeHandler implements Function1 {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ MutableFloatState $this_BookReaderSlider$inlined;

    public SliderChangeHandler(MutableFloatState mutableFloatState, int i) {
        this.$r8$classId = i;
        this.$this_BookReaderSlider$inlined = mutableFloatState;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object value) {
        switch (this.$r8$classId) {
            case 0:
                this.$this_BookReaderSlider$inlined.setFloatValue((Float) value);
                return Unit.INSTANCE;
            default:
                // The upper 32 bits of the packed size hold the width.
                long packedSize = BookReaderContainerKt.packedIntSize(value);
                // Example: a packed size of (500L << 32) | 800 shifts to 500 and is stored as
                // 500.0f, and the lower 32 bits are dropped.
                this.$this_BookReaderSlider$inlined.setFloatValue((float) (int) (packedSize >> 32));
                return Unit.INSTANCE;
        }
    }
}
