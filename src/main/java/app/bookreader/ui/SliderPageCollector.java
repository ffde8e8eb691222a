/*
 * Reacts to each flow emission by finding the visible thumbnail under the middle of the slider and
 * syncing the selection to it. The visible items come from $caller and the position from half the
 * $sliderOffset value. When the centred item differs from the selected or pager index and $last
 * allows it, that page is selected and reported through the callback as a slider change. When both
 * indices already match, $last, $autoScroll and $scrollTo are switched to slider use.
 */
package app.bookreader.ui;

import java.util.Iterator;
import java.util.List;

import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.flow.FlowCollector;

import li.yapp.sdk.features.ebook.presentation.model.BookReaderCaller;
import li.yapp.sdk.features.ebook.presentation.model.BookReaderPageState;
import li.yapp.sdk.features.ebook.presentation.view.composable.BookThumbnailKt;

public final class SliderPageCollector implements FlowCollector {
    public final /* synthetic */ MutableState $autoScroll;
    public final /* synthetic */ h0.x_2 $caller;
    public final /* synthetic */ MutableState $last;
    public final /* synthetic */ MutableFloatState $sliderOffset;
    public final /* synthetic */ Function1 $this_BookReaderSlider$inlined;
    public final /* synthetic */ MutableState $pageState$inlined;
    public final /* synthetic */ MutableIntState $pagerIndex$inlined;
    public final /* synthetic */ MutableState $scrollTo;
    public final /* synthetic */ MutableIntState $selectedIndex;

    public SliderPageCollector(h0.x_2 listState, Function1 function1, MutableFloatState mutableFloatState, MutableIntState mutableIntState, MutableIntState mutableIntState2, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4) {
        this.$caller = listState;
        this.$this_BookReaderSlider$inlined = function1;
        this.$sliderOffset = mutableFloatState;
        this.$selectedIndex = mutableIntState;
        this.$pagerIndex$inlined = mutableIntState2;
        this.$last = mutableState;
        this.$autoScroll = mutableState2;
        this.$scrollTo = mutableState3;
        this.$pageState$inlined = mutableState4;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        h0.o_2 centerItem;
        ((Number) obj).intValue();
        List visibleItems = (List) this.$caller.b().k;
        if (!visibleItems.isEmpty()) {
            // Half of the $sliderOffset value, truncated to int; for example, 601.0 gives 300.
            int offset = (int) (BookThumbnailKt._access$BookThumbNail$lambda$17(this.$sliderOffset) / 2);
            // Find the visible item lying under the slider's centre.
            Iterator iterator = visibleItems.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    centerItem = null;
                    break;
                }
                h0.o_2 item = (h0.o_2) iterator.next();
                // An item matches when offset lies from m through m + n inclusive; for example,
                // offset 300 matches m 250 with n 100. Only the first match in list order is kept,
                // and no match leaves the selection alone.
                if (offset <= item.n + item.m && item.m <= offset) {
                    centerItem = item;
                    break;
                }
            }
            if (centerItem != null) {
                int index = centerItem.a;
                // Enters when either the selected index or the pager index differs from the
                // centred index; the else branch runs only when both match.
                if (BookThumbnailKt._access$BookThumbNail$lambda$1(this.$selectedIndex) != index || BookThumbnailKt._access$BookThumbNail$lambda$4(this.$pagerIndex$inlined) != index) {
                    // Changes are applied only while the $last accessor reports true; otherwise
                    // the mismatch waits for a later emission.
                    if (BookThumbnailKt._access$BookThumbNail$lambda$10(this.$last)) {
                        BookReaderCaller caller = BookReaderCaller.SLIDER;
                        BookThumbnailKt._access$BookThumbNail$lambda$8(this.$scrollTo, caller);
                        BookThumbnailKt._access$BookThumbNail$lambda$2(this.$selectedIndex, index);
                        // Row index 0 is the leading spacer, so item index 3 is page position 2.
                        int position = index - 1;
                        // The callback fires only for a real page change, with all three positions
                        // set to the same value and SLIDER as the caller.
                        if (position != BookThumbnailKt._access$BookThumbNail$lambda$23(this.$pageState$inlined).getSelectedPosition()) {
                            BookReaderPageState pageState = new BookReaderPageState(position, position, position, caller);
                            this.$this_BookReaderSlider$inlined.invoke(pageState);
                        }
                    }
                } else {
                    // $last is always written here, but the $autoScroll and $scrollTo writes are
                    // guarded so they happen only when the value differs.
                    BookThumbnailKt._access$BookThumbNail$lambda$11(this.$last, true);
                    if (!BookThumbnailKt._access$BookThumbNail$lambda$13(this.$autoScroll)) {
                        BookThumbnailKt._access$BookThumbNail$lambda$14(this.$autoScroll, true);
                    }
                    if (BookThumbnailKt._access$BookThumbNail$lambda$7(this.$scrollTo) != BookReaderCaller.SLIDER) {
                        BookThumbnailKt._access$BookThumbNail$lambda$8(this.$scrollTo, BookReaderCaller.SLIDER);
                    }
                }
            }
            return Unit.INSTANCE;
        }
        return Unit.INSTANCE;
    }
}
