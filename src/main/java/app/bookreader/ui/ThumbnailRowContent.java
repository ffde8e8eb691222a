/*
 * Fills a lazy row with the thumbnail strip by creating one ThumbnailItemsContent that holds every
 * captured value and registering it for all the row's items at once. The row index given to each
 * item, not a per-page object, decides whether a spacer or a page is drawn. So the count here and
 * the spacer checks in ThumbnailItemsContent must agree.
 */
package app.bookreader.ui;

import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableIntState;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import li.yapp.sdk.features.ebook.domain.entity.BookPagesData;
import li.yapp.sdk.features.ebook.presentation.model.BookReaderPageState;
import li.yapp.sdk.features.ebook.presentation.view.model.ThumbnailViewData;

public final class ThumbnailRowContent implements Function1 {
    public final /* synthetic */ BookPagesData $data;
    public final /* synthetic */ float $height;
    public final /* synthetic */ float $itemSize;
    public final /* synthetic */ float $itemSpacing;
    public final /* synthetic */ Function1 $onSelect;
    public final /* synthetic */ MutableFloatState $scale;
    public final /* synthetic */ BookReaderPageState $state;
    public final /* synthetic */ MutableIntState $this_ThumbnailRow;
    public final /* synthetic */ MutableIntState $this_ThumbnailRow$inlined;
    public final /* synthetic */ float $width;
    public final /* synthetic */ ThumbnailViewData $viewData;

    /**
     * The floats and states are stored under their own names and handed on in the order
     * ThumbnailItemsContent's constructor expects, so both signatures must change together.
     */
    public ThumbnailRowContent(float f, float f2, float f3, float f4, BookPagesData bookPagesData, BookReaderPageState bookReaderPageState, ThumbnailViewData thumbnailViewData, Function1 function1, MutableFloatState mutableFloatState, MutableIntState mutableIntState, MutableIntState mutableIntState2) {
        this.$data = bookPagesData;
        this.$width = f;
        this.$height = f2;
        this.$itemSize = f3;
        this.$itemSpacing = f4;
        this.$onSelect = function1;
        this.$state = bookReaderPageState;
        this.$this_ThumbnailRow = mutableIntState;
        this.$scale = mutableFloatState;
        this.$this_ThumbnailRow$inlined = mutableIntState2;
        this.$viewData = thumbnailViewData;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        h0.f_2 receiver = (h0.f_2) obj;
        Intrinsics.checkNotNullParameter(receiver, "$this$LazyRow");
        // Read from $data each time the row content runs; for example, 10 pages give 12 items.
        int count = this.$data.getPageCount();
        // One builder instance serves every index in the row and receives that index as its second
        // argument.
        B0.f_2 thumbnailItem = new B0.f_2(new ThumbnailItemsContent(this.$width, this.$height, this.$itemSize, this.$itemSpacing, this.$data, this.$state, this.$viewData, this.$onSelect, this.$scale, this.$this_ThumbnailRow, this.$this_ThumbnailRow$inlined), 1370139662, true);
        // One extra item before and after the pages for the leading and trailing spacers.
        h0.f_2.p(receiver, count + 2, null, thumbnailItem, 6);
        return Unit.INSTANCE;
    }
}
