/*
 * Replays a BookListKt.PdfPage call for one captured PDF page and aspect ratio, so the composer
 * can restart that page by itself with the arguments it was first given.
 */
package app.bookreader.ui;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import li.yapp.sdk.features.ebook.domain.entity.PdfPages;
import li.yapp.sdk.features.ebook.presentation.view.composable.BookListKt;

public final class BookListPageContent implements Function2 {
    public final /* synthetic */ int $$changed;
    public final /* synthetic */ float $aspectRatio;
    public final /* synthetic */ PdfPages.Page $page;

    public BookListPageContent(PdfPages.Page page, float f, int i) {
        this.$page = page;
        this.$aspectRatio = f;
        this.$$changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer it = (Composer) obj;
        ((Integer) obj2).intValue();
        // The saved flags get their lowest bit set before going through t0.b_2.A and on to
        // PdfPage.
        int $composableImpl = $$changed | 1;
        int access$updateChangedFlags = t0.b_2.A($composableImpl);
        BookListKt.PdfPage(this.$page, this.$aspectRatio, it, access$updateChangedFlags);
        return Unit.INSTANCE;
    }
}
