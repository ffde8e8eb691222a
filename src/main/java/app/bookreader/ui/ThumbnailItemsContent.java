/*
 * Builds one item of the thumbnail row for a given row index. Index 0 and index pageCount + 1 are
 * blank spacers, and every index between them shows page index - 1; with 10 pages, for example,
 * items 0 and 11 are spacers and item 4 shows page 3. A page item is a clickable box whose
 * callbacks are cached across recompositions. Its content is an image thumbnail or a PDF thumbnail
 * depending on the type of $data.
 */
package app.bookreader.ui;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;

import li.yapp.sdk.features.ebook.domain.entity.BookImageListPagesData;
import li.yapp.sdk.features.ebook.domain.entity.BookPagesData;
import li.yapp.sdk.features.ebook.domain.entity.BookPdfPagesData;
import li.yapp.sdk.features.ebook.domain.entity.PdfPages;
import li.yapp.sdk.features.ebook.presentation.model.BookReaderPageState;
import li.yapp.sdk.features.ebook.presentation.view.composable.BookThumbnailKt;
import li.yapp.sdk.features.ebook.presentation.view.model.ThumbnailViewData;
import app.bookreader.PageSelectAction;
import sizing.Callback;

public final class ThumbnailItemsContent implements Function4 {
    public final /* synthetic */ BookPagesData $data;
    public final /* synthetic */ float $height;
    public final /* synthetic */ float $itemSize;
    public final /* synthetic */ float $itemSpacing;
    public final /* synthetic */ Function1 $onSelect;
    public final /* synthetic */ MutableFloatState $scale;
    public final /* synthetic */ BookReaderPageState $state;
    public final /* synthetic */ MutableIntState $this_ThumbnailRow;
    public final /* synthetic */ MutableIntState $this_ThumbnailRow$inlined;
    public final /* synthetic */ ThumbnailViewData $viewData;
    public final /* synthetic */ float $width;

    public ThumbnailItemsContent(float f, float f2, float f3, float f4, BookPagesData bookPagesData, BookReaderPageState bookReaderPageState, ThumbnailViewData thumbnailViewData, Function1 function1, MutableFloatState mutableFloatState, MutableIntState mutableIntState, MutableIntState mutableIntState2) {
        this.$width = f;
        this.$data = bookPagesData;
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

    @Override // kotlin.jvm.functions.Function4
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        LazyItemScope lazyItemScope = (LazyItemScope) obj;
        int intValue = ((Number) obj2).intValue();
        Composer it = (Composer) obj3;
        int intValue2 = ((Number) obj4).intValue();
        Intrinsics.checkNotNullParameter(lazyItemScope, "$this$items");
        int $dirty = intValue2;
        // Only the index's change state is tracked; the receiver scope does not feed into
        // skipping.
        if (($dirty & 112) == 0) {
            $dirty |= ((ComposerImpl) it).changed(intValue) ? 32 : 16;
        }
        // The item is rebuilt unless its index is known to be unchanged and the composer is
        // skipping.
        if (((($dirty & 721) ^ 144) != 0 || !((ComposerImpl) it).getSkipping())) {
            ComposerImpl composer = (ComposerImpl) it;
            y7.e_2 shape = N0.k_2.a;
            G0.m_2 companion = G0.m_2.X;
            if (intValue == 0) {
                // Leading spacer.
                composer.startReplaceGroup(-242665953);
                // The leading spacer and the trailing one below are both sized from $width.
                Modifier leadingModifier = androidx.compose.foundation.layout.c_2.m(companion, this.$width);
                // Both spacers use the same modifier, shape and composer arguments; only their
                // replace-group keys differ.
                f0.s_2.a(androidx.compose.foundation.a_2.b(leadingModifier, N0.o_2.l, shape), composer, 0);
                composer.p(false);
            } else if (intValue == this.$data.getPageCount() + 1) {
                // Trailing spacer.
                composer.startReplaceGroup(-242389247);
                Modifier trailingModifier = androidx.compose.foundation.layout.c_2.m(companion, this.$width);
                f0.s_2.a(androidx.compose.foundation.a_2.b(trailingModifier, N0.o_2.l, shape), composer, 0);
                composer.p(false);
            } else {
                // On every path, each startReplaceGroup, nested ones included, is matched by a
                // later composer.p call before the item ends, so keep them paired when adding
                // branches.
                composer.startReplaceGroup(-242063840);
                int i = intValue - 1;
                // The item whose index matches the value read from $this_ThumbnailRow gets
                // $itemSize; every other item gets $itemSpacing.
                float thumbnailSize = BookThumbnailKt._access$BookThumbNail$lambda$1(this.$this_ThumbnailRow) == intValue ? this.$itemSize : this.$itemSpacing;
                composer.startReplaceGroup(1100577917);
                // True only when the flags say the index changed; together with the empty-slot
                // check, it decides whether the cached Callback is rebuilt.
                boolean changed = (($dirty & 112) == 32);
                Object rememberedValue = composer.rememberedValue();
                if (changed || rememberedValue == t0.j.a) {
                    // Rebuilt per index, because the Callback captures this item's index along
                    // with $this_ThumbnailRow and $scale.
                    rememberedValue = new Callback(intValue, this.$this_ThumbnailRow, this.$scale);
                    composer.updateRememberedValue(rememberedValue);
                }
                Function1 onSizeChanged = (Function1) rememberedValue;
                composer.p(false);
                Modifier cachedSize = androidx.compose.ui.layout.a_2.f(companion, onSizeChanged);
                Modifier background = androidx.compose.foundation.a_2.b(cachedSize, N0.o_2.g, shape);
                composer.startReplaceGroup(1100588643);
                // The click action depends on more inputs than the size callback: a new $onSelect,
                // $state or page index also forces a fresh PageSelectAction. The | operator
                // evaluates every changed call instead of stopping at the first true, and each
                // call records its argument with the composer.
                boolean invalid = (($dirty & 112) == 32) | composer.changed(this.$onSelect) | composer.changed(this.$state) | composer.changed(i);
                Object rememberedValue2 = composer.rememberedValue();
                if (invalid || rememberedValue2 == t0.j.a) {
                    rememberedValue2 = new PageSelectAction(intValue, this.$onSelect, this.$state, i, this.$this_ThumbnailRow$inlined);
                    composer.updateRememberedValue(rememberedValue2);
                }
                Function0 onClick = (Function0) rememberedValue2;
                composer.p(false);
                Modifier clickableModifier = androidx.compose.foundation.a_2.e(background, false, onClick, 7);
                c1.E_2 measurePolicy = f0.s_2.d(G0.b_2.X, false);
                // The composer's key hash is taken before the node is set up and later compared
                // with the remembered value.
                int compositeKeyHash = Long.hashCode(composer.S);
                t0.i0_2 currentCompositionLocalScope = composer.l();
                Modifier composed = G0.q_2.d(clickableModifier, composer);
                e1.j.R.getClass();
                e1.z_2 ctor = e1.i_2.b;
                composer.a0();
                if (composer.R) {
                    composer.k(ctor);
                } else {
                    composer.k0();
                }
                t0.b_2.x(measurePolicy, e1.i_2.e, composer);
                t0.b_2.x(currentCompositionLocalScope, e1.i_2.d, composer);
                e1.h_2 setCompositeKeyHash = e1.i_2.f;
                if (composer.R || !Intrinsics.areEqual(composer.rememberedValue(), Integer.valueOf(compositeKeyHash))) {
                    L6.f_2.u(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash);
                }
                t0.b_2.x(composed, e1.i_2.c, composer);
                BookPagesData bookPagesData = this.$data;
                // The thumbnail content depends on the runtime type of $data; the same page index
                // i selects the page in both branches.
                if (bookPagesData instanceof BookImageListPagesData) {
                    composer.startReplaceGroup(-1529709251);
                    // The page list is read with get, not getOrNull, so i must be below the page
                    // data's size or an IndexOutOfBoundsException is thrown.
                    BookImageListPagesData.PageData pageData = (BookImageListPagesData.PageData) ((BookImageListPagesData) bookPagesData).getPageData().get(i);
                    BookThumbnailKt._access$ImageContent_TDGSqEk(pageData, i, thumbnailSize, composer, 0);
                    composer.p(false);
                } else if (bookPagesData instanceof BookPdfPagesData) {
                    composer.startReplaceGroup(-1529344257);
                    // PDF pages come from $viewData rather than $data, and the thumbnail is
                    // skipped when no pages are available or the page at i is absent.
                    PdfPages pages = this.$viewData.getPages();
                    if (pages != null) {
                        PdfPages.Page page = pages.getPage(i);
                        composer.startReplaceGroup(781954699);
                        if (page != null) {
                            composer.startReplaceGroup(514205507);
                            // Drawing also depends on z1.f_2.a applied to the size and 0; the
                            // page's pixel size comes from the PDF data for the same index.
                            if (!z1.f_2.a(thumbnailSize, 0)) {
                                BookThumbnailKt._access$PdfContent_rAjV9yQ(page, thumbnailSize, ((BookPdfPagesData) bookPagesData).getPageSize(i), composer, 512);
                            }
                            composer.p(false);
                        }
                        composer.p(false);
                    }
                    composer.p(false);
                } else {
                    // Any other BookPagesData type ends here by throwing whatever j4.a_2.o
                    // returns.
                    throw j4.a_2.o(781936883, composer, false);
                }
                composer.p(true);
                composer.p(false);
            }
        } else {
            ((ComposerImpl) it).skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
