/*
 * One-argument callback bound to a book reader activity; the variant decides how the argument is
 * cast and used. Variant 0 receives the assisted view-model factory and creates the view model
 * from the activity's book data; BookReaderLambda variant 1 registers it as the Hilt creation
 * callback. Variants 1 and 2 receive a Popup and are the callbacks that BookReaderComposable
 * passes to BookReaderScreen. Variant 1 only reports a popup screen view. Variant 2 reports the
 * button tap, returns the popup link to the caller and closes the reader.
 */
package app.ebook.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import android.content.Intent;

import li.yapp.sdk.analytics.AnalyticsManager;
import li.yapp.sdk.features.ebook.domain.entity.Popup;
import li.yapp.sdk.features.ebook.domain.entity.YLBookData;
import li.yapp.sdk.features.ebook.presentation.view.YLBookReaderActivity;
import li.yapp.sdk.features.ebook.presentation.viewmodel.BookReaderViewModel;

public final class BookReaderCallback implements Function1 {

    public final int variant;
    public final YLBookReaderActivity activity;

    public BookReaderCallback(YLBookReaderActivity activity, int variant) {
        super();
        this.variant = variant;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object it) {
        final Unit unit = Unit.INSTANCE;
        final YLBookReaderActivity activity = this.activity;
        if (variant == 0) {
            final BookReaderViewModel.ViewModelAssistedFactory factory = (BookReaderViewModel.ViewModelAssistedFactory) it;
            final YLBookReaderActivity.Companion companion = YLBookReaderActivity.Companion;
            // A null factory throws here, before create is reached.
            Intrinsics.checkNotNullParameter(factory, "factory");
            // The book data is read when the view model is created, so it must already be
            // available from the intent.
            return factory.create((YLBookData) activity.bookData.getValue());
        } else if (variant == 1) {
            final Popup popup = (Popup) it;
            Intrinsics.checkNotNullParameter(popup, "it");
            AnalyticsManager.INSTANCE.sendScreenTrackingForBookPopup(activity, popup.getClick().getName(), popup.getClick().getDevice_id());
        } else {
            final Popup popup = (Popup) it;
            Intrinsics.checkNotNullParameter(popup, "it");
            final AnalyticsManager instance = AnalyticsManager.INSTANCE;
            final String action = popup.getBannerShowWithDate().getAction_name();
            final String label = popup.getBannerShowWithDate().getContents_name();
            instance.sendEventForBookPopupButton(activity, action, label);
            // The link travels back under the "extra_link" extra.
            final Intent intent = new Intent();
            intent.putExtra("extra_link", popup.getLink());
            // -1 is Activity.RESULT_OK. The result is set before finish so the launching screen
            // receives the link.
            activity.setResult(-1, intent);
            activity.finish();
        }
        // Only variant 0 returns something other than Unit.
        return unit;
    }
}
