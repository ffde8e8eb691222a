/*
 * Replays one BookThumbnailKt.PdfContent call for a single PDF page thumbnail. It keeps the page,
 * aspect ratio, pixel size and change flags from the first call so the composer can run it again
 * on its own.
 */
package app.bookreader.ui;

import android.util.Size;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import li.yapp.sdk.features.ebook.domain.entity.PdfPages;
import li.yapp.sdk.features.ebook.presentation.view.composable.BookThumbnailKt;

public final class BookThumbnailPdfContent implements Function2 {
    public final /* synthetic */ int $$changed;
    public final /* synthetic */ float $aspectRatio;
    public final /* synthetic */ PdfPages.Page $page;
    public final /* synthetic */ Size $size;

    public BookThumbnailPdfContent(PdfPages.Page page, float f, Size size, int i) {
        this.$page = page;
        this.$aspectRatio = f;
        this.$size = size;
        this.$$changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // As in BookListPageContent, the saved flags get their lowest bit set and pass through
        // t0.b_2.A before reaching PdfContent.
        int access$updateChangedFlags = t0.b_2.A(this.$$changed | 1);
        BookThumbnailKt.PdfContent(this.$page, this.$aspectRatio, this.$size, composer, access$updateChangedFlags);
        return Unit.INSTANCE;
    }
}
