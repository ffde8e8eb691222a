package app.ebook.ui;

import K6.o7_2;

import android.content.Intent;
import android.os.Build;
import android.os.Parcelable;

import li.yapp.sdk.features.ebook.domain.entity.YLBookData;
import li.yapp.sdk.features.ebook.presentation.view.YLBookReaderActivity;

/**
 * Variant 0 returns the book data from the intent. Variant 1 builds view model creation extras,
 * and any other value finishes the activity.
 */
public final class BookReaderLambda implements qb.a_2 {

    public final int variant;
    public final YLBookReaderActivity activity;

    public BookReaderLambda(YLBookReaderActivity activity, int variant) {
        super();
        this.variant = variant;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        final YLBookReaderActivity activity = this.activity;
        if (variant != 0) {
            if (variant != 1) {
                activity.finish();
                return ab.q_2.a;
            }
            final YLBookReaderActivity.Companion companion = YLBookReaderActivity.Companion;
            return o7_2.a(activity.getDefaultViewModelCreationExtras(), new BookReaderCallback(activity, 0));
        }
        final YLBookReaderActivity.Companion companion = YLBookReaderActivity.Companion;
        final Intent intent = activity.getIntent();
        rb.l_2.d(intent, "getIntent(...)");
        final Parcelable parcelable;
        // From API 33 the lookup goes through Lc.a_2.A. Below it the "book_data" extra is read,
        // and anything that is not a YLBookData becomes null.
        if (Build.VERSION.SDK_INT >= 33) {
            parcelable = (Parcelable) Lc.a_2.A(intent);
        } else {
            final Parcelable parcelableExtra = intent.getParcelableExtra("book_data");
            parcelable = parcelableExtra instanceof YLBookData ? parcelableExtra : null;
        }
        final YLBookData data = (YLBookData) parcelable;
        if (data != null) {
            return data;
        }
        // Missing book data fails here instead of being returned as null.
        throw new IllegalArgumentException("entry data is null");
    }
}
