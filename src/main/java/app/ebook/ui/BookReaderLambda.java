/*
 * Zero-argument callback bound to a book reader activity. Variant 0 returns the YLBookData passed
 * in the launching intent under "book_data" and throws when it is absent. Variant 1 returns the
 * default creation extras with BookReaderCallback variant 0 attached as the Hilt creation
 * callback, so the assisted factory receives that book data. Any other variant finishes the
 * activity and returns Unit.
 */
package app.ebook.ui;

import androidx.core.content.IntentCompat;
import dagger.hilt.android.lifecycle.HiltViewModelExtensions;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import android.content.Intent;
import android.os.Build;
import android.os.Parcelable;

import li.yapp.sdk.features.ebook.domain.entity.YLBookData;
import li.yapp.sdk.features.ebook.presentation.view.YLBookReaderActivity;

public final class BookReaderLambda implements Function0 {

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
                return Unit.INSTANCE;
            }
            final YLBookReaderActivity.Companion companion = YLBookReaderActivity.Companion;
            // withCreationCallback attaches the callback to a copy of the extras, which Hilt then
            // uses to build the assisted view model.
            return HiltViewModelExtensions.withCreationCallback(activity.getDefaultViewModelCreationExtras(), new BookReaderCallback(activity, 0));
        }
        final YLBookReaderActivity.Companion companion = YLBookReaderActivity.Companion;
        final Intent intent = activity.getIntent();
        Intrinsics.checkNotNullExpressionValue(intent, "getIntent(...)");
        final Parcelable parcelable;
        // From API 33 the lookup goes through IntentCompat. Below it the "book_data" extra is read,
        // and anything that is not a YLBookData becomes null.
        if (Build.VERSION.SDK_INT >= 33) {
            parcelable = IntentCompat.getParcelableExtra(intent, "book_data", YLBookData.class);
        } else {
            final Parcelable parcelableExtra = intent.getParcelableExtra("book_data");
            parcelable = parcelableExtra instanceof YLBookData ? parcelableExtra : null;
        }
        // The cast is safe in both paths because each yields either a YLBookData or null.
        final YLBookData data = (YLBookData) parcelable;
        if (data != null) {
            return data;
        }
        // A missing or wrongly typed extra fails here, so callers never receive null book data.
        throw new IllegalArgumentException("entry data is null");
    }
}
