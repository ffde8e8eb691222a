/*
 * Draws one page of an image-list book. It takes the loaded reader state, a page index, the
 * composer and change flags, looks the index up in the captured page data, and renders that page
 * with BookListKt.ImagePage. The loaded state is only checked for null; the page comes solely from
 * $data.
 */
package app.bookreader.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import kotlin.collections.CollectionsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;

import li.yapp.sdk.features.ebook.domain.entity.BookImageListPagesData;
import li.yapp.sdk.features.ebook.presentation.view.composable.BookListKt;
import li.yapp.sdk.features.ebook.presentation.viewmodel.BookReaderViewModel;

public final class BookListImageContent implements Function4 {
    public final /* synthetic */ BookImageListPagesData $data;

    public BookListImageContent(BookImageListPagesData bookImageListPagesData) {
        this.$data = bookImageListPagesData;
    }

    @Override // kotlin.jvm.functions.Function4
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        BookReaderViewModel.State.Loaded loadedState = (BookReaderViewModel.State.Loaded) obj;
        int intValue = ((Number) obj2).intValue();
        Composer it = (Composer) obj3;
        int intValue2 = ((Number) obj4).intValue();
        Intrinsics.checkNotNullParameter(loadedState, "$unused$var$");
        int $dirty = intValue2;
        // The composer is asked whether the index changed only when the caller's flags leave that
        // undecided, and the answer is merged into $dirty.
        if (($dirty & 112) == 0) {
            intValue2 = ((ComposerImpl) it).changed(intValue) ? 32 : 16;
            $dirty = intValue2 | $dirty;
        }
        if (((($dirty & 721) ^ 144) != 0 || !((ComposerImpl) it).getSkipping())) {
            // getOrNull yields null for an index outside the page list, so such an index draws
            // nothing instead of throwing.
            BookImageListPagesData.PageData page = (BookImageListPagesData.PageData) CollectionsKt.getOrNull(this.$data.getPageData(), intValue);
            if (page != null) {
                // $dirty is masked down to the index's flag bits, since the index is also
                // ImagePage's second argument.
                BookListKt.ImagePage(page, intValue, it, ($dirty >> 0) & 112);
            }
        } else {
            ((ComposerImpl) it).skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
