package app.bookreader.ui;

import li.yapp.sdk.features.ebook.domain.entity.BookPagesData;
import li.yapp.sdk.features.ebook.domain.entity.PageListContentType;

/**
 * Kind 0 fills a LazyRow; any other kind fills a LazyColumn. Each item count comes from
 * getPageCount, so zero pages yield no items and no spacer.
 */
public final class PageListLazyLambda implements qb.k_2 {
    public final int kind;
    public final BookPagesData data;
    public final qb.q_2 content;
    public final float pageWidth;
    public final float pageHeight;

    public PageListLazyLambda(BookPagesData bookPagesData, qb.q_2 function5, float f, float f2, int i) {
        this.kind = i;
        this.data = bookPagesData;
        this.content = function5;
        this.pageWidth = f;
        this.pageHeight = f2;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        h0.f_2 lazyListScope = (h0.f_2) obj;
        switch (i) {
            case 0: {
                rb.l_2.e(lazyListScope, "$this$LazyRow");
                BookPagesData bookPagesData = this.data;
                // PageItemLambda gets kind 0 for the row and kind 1 for the column, which must
                // match the list direction.
                h0.f_2.p(lazyListScope, bookPagesData.getPageCount(), new Uf.a_2(22), new B0.f_2(new PageItemLambda(this.content, this.pageWidth, this.pageHeight, 0), 1915671584, true), 2);
                // a trailing spacer item follows the pages when there are any
                if (bookPagesData.getPageCount() > 0) {
                    // The row spacer takes height before width, while the column spacer takes
                    // width before height.
                    h0.f_2.o(lazyListScope, PageListContentType.SPACER, new B0.f_2(new RowSpacerItemLambda(bookPagesData, this.pageHeight, this.pageWidth), -851050574, true));
                }
                return ab.q_2.a;
            }
            default: {
                rb.l_2.e(lazyListScope, "$this$LazyColumn");
                BookPagesData bookPagesData2 = this.data;
                h0.f_2.p(lazyListScope, bookPagesData2.getPageCount(), new Uf.a_2(21), new B0.f_2(new PageItemLambda(this.content, this.pageWidth, this.pageHeight, 1), -963792563, true), 2);
                if (bookPagesData2.getPageCount() > 0) {
                    h0.f_2.o(lazyListScope, PageListContentType.SPACER, new B0.f_2(new ColumnSpacerItemLambda(bookPagesData2, this.pageWidth, this.pageHeight), 459075835, true));
                }
                return ab.q_2.a;
            }
        }
    }
}
