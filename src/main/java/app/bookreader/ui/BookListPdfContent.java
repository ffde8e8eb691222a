/*
 * Draws one page of a PDF book. The index is resolved against the captured PdfPages, and the page
 * is rendered by BookListKt.PdfPage with the loaded state's first-image aspect ratio, so every
 * page shares one ratio. Unlike the image-list variant, both the state and the index feed the
 * change check.
 */
package app.bookreader.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import kotlin.Unit;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;

import li.yapp.sdk.features.ebook.domain.entity.PdfPages;
import li.yapp.sdk.features.ebook.presentation.view.composable.BookListKt;
import li.yapp.sdk.features.ebook.presentation.viewmodel.BookReaderViewModel;

public final class BookListPdfContent implements Function4 {
    public final /* synthetic */ PdfPages $pages;

    public BookListPdfContent(PdfPages pdfPages) {
        this.$pages = pdfPages;
    }

    @Override // kotlin.jvm.functions.Function4
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        BookReaderViewModel.State.Loaded loadedState = (BookReaderViewModel.State.Loaded) obj;
        int intValue = ((Number) obj2).intValue();
        Composer it = (Composer) obj3;
        int intValue2 = ((Number) obj4).intValue();
        Intrinsics.checkNotNullParameter(loadedState, "loadedState");
        int $dirty = intValue2;
        if (($dirty & 14) == 0) {
            $dirty |= ((ComposerImpl) it).changed(loadedState) ? 4 : 2;
        }
        if (($dirty & 112) == 0) {
            $dirty |= ((ComposerImpl) it).changed(intValue) ? 32 : 16;
        }
        // The body reruns unless neither argument changed and the composer is skipping.
        if (((($dirty & 731) ^ 146) != 0 || !((ComposerImpl) it).getSkipping())) {
            // A page that getPage returns as null draws nothing.
            PdfPages.Page page = this.$pages.getPage(intValue);
            if (page != null) {
                // Flags of 0 leave PdfPage to work out for itself whether the page or the ratio
                // changed.
                BookListKt.PdfPage(page, loadedState.getFirstImageAspectRatio(), it, 0);
            }
        } else {
            ((ComposerImpl) it).skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
