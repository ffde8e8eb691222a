/*
 * Re-invokes ImageContent for one page thumbnail with the captured page data, index and aspect
 * ratio each time the composer calls it, passing the stored change flags with bit 1 set.
 */
package app.bookreader.ui;

import base.UnitValue;
import functions.Function2;
import runtime.Composer;
import runtime.RuntimeHelpers;

import li.yapp.sdk.features.ebook.domain.entity.BookImageListPagesData;
import li.yapp.sdk.features.ebook.presentation.view.composable.BookThumbnailKt;

public final class ThumbnailContent implements Function2 {
    public final BookImageListPagesData.PageData $pageData;
    public final int $index;
    public final float $aspectRatio;
    public final int $changed;

    public ThumbnailContent(BookImageListPagesData.PageData pageData, int i, float aspectRatio, int changed) {
        this.$pageData = pageData;
        this.$index = i;
        this.$aspectRatio = aspectRatio;
        // Change flags stored at construction. Each call ORs in 1, so 2 becomes 3 before
        // updateChangedFlags.
        this.$changed = changed;
    }

    @Override // Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        BookThumbnailKt.ImageContent(this.$pageData, this.$index, this.$aspectRatio, composer, RuntimeHelpers.updateChangedFlags(this.$changed | 1));
        return UnitValue.INSTANCE;
    }
}
