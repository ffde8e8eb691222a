/*
 * Fills a lazy list with one item per page of the captured BookPagesData, plus one trailing spacer
 * item when there is at least one page. Kind 0 fills a row and any other kind fills a column. Both
 * paths share the static PAGE_TYPE content-type function and build their page items from
 * PageItemLambda with the captured content and page dimensions. The two paths differ in the
 * PageItemLambda kind and in the spacer class they use.
 */
package app.bookreader.ui;

import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.functions.Function5;
import kotlin.jvm.internal.Intrinsics;

import li.yapp.sdk.features.ebook.domain.entity.BookPagesData;
import li.yapp.sdk.features.ebook.domain.entity.PageListContentType;

public final class PageListLazyLambda implements Function1 {
    // Every page item has the content type IMAGE.
    private static final Function1<Integer, Object> PAGE_TYPE = index -> PageListContentType.IMAGE;

    /**
     * kind picks the branch: 0 for the row layout, every other value for the column layout.
     */
    public final int kind;
    public final BookPagesData data;
    public final Function5 content;
    public final float pageWidth;
    public final float pageHeight;

    public PageListLazyLambda(BookPagesData bookPagesData, Function5 function5, float f, float f2, int i) {
        this.kind = i;
        this.data = bookPagesData;
        this.content = function5;
        this.pageWidth = f;
        this.pageHeight = f2;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        LazyListScope lazyListScope = (LazyListScope) obj;
        switch (i) {
            case 0: {
                // checkNotNullParameter throws if the scope is null, before any item is added.
                Intrinsics.checkNotNullParameter(lazyListScope, "$this$LazyRow");
                BookPagesData bookPagesData = this.data;
                // Keys are null, so Compose identifies the page items by position. getPageCount()
                // is read once for the items and again for the spacer check.
                lazyListScope.items(bookPagesData.getPageCount(), null, PAGE_TYPE, (Function4) (Object) ComposableLambdaKt.composableLambdaInstance(1915671584, true, new PageItemLambda(this.content, this.pageWidth, this.pageHeight, 0)));
                // a trailing spacer item follows the pages when there are any
                if (bookPagesData.getPageCount() > 0) {
                    // RowSpacerItemLambda receives the height before the width, while
                    // ColumnSpacerItemLambda below receives the width before the height; keep each
                    // order when changing either class.
                    lazyListScope.item(null, PageListContentType.SPACER, (Function3) (Object) ComposableLambdaKt.composableLambdaInstance(-851050574, true, new RowSpacerItemLambda(bookPagesData, this.pageHeight, this.pageWidth)));
                }
                return Unit.INSTANCE;
            }
            default: {
                Intrinsics.checkNotNullParameter(lazyListScope, "$this$LazyColumn");
                BookPagesData bookPagesData2 = this.data;
                lazyListScope.items(bookPagesData2.getPageCount(), null, PAGE_TYPE, (Function4) (Object) ComposableLambdaKt.composableLambdaInstance(-963792563, true, new PageItemLambda(this.content, this.pageWidth, this.pageHeight, 1)));
                if (bookPagesData2.getPageCount() > 0) {
                    lazyListScope.item(null, PageListContentType.SPACER, (Function3) (Object) ComposableLambdaKt.composableLambdaInstance(459075835, true, new ColumnSpacerItemLambda(bookPagesData2, this.pageWidth, this.pageHeight)));
                }
                return Unit.INSTANCE;
            }
        }
    }
}
