package app.ebook.ui;

import android.content.Intent;

import li.yapp.sdk.analytics.AnalyticsManager;
import li.yapp.sdk.features.ebook.domain.entity.Popup;
import li.yapp.sdk.features.ebook.domain.entity.YLBookData;
import li.yapp.sdk.features.ebook.presentation.view.YLBookReaderActivity;
import li.yapp.sdk.features.ebook.presentation.viewmodel.BookReaderViewModel;

/**
 * Variant 0 creates the view model, 1 tracks a popup screen, and any other value handles a popup
 * button press.
 */
public final class BookReaderCallback implements qb.k_2 {

    public final int variant;
    public final YLBookReaderActivity activity;

    public BookReaderCallback(YLBookReaderActivity activity, int variant) {
        super();
        this.variant = variant;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object it) {
        final ab.q_2 unit = ab.q_2.a;
        final YLBookReaderActivity activity = this.activity;
        if (variant == 0) {
            final BookReaderViewModel.ViewModelAssistedFactory factory = (BookReaderViewModel.ViewModelAssistedFactory) it;
            final YLBookReaderActivity.Companion companion = YLBookReaderActivity.Companion;
            rb.l_2.e(factory, "factory");
            return factory.create((YLBookData) activity.bookData.getValue());
        } else if (variant == 1) {
            final Popup popup = (Popup) it;
            rb.l_2.e(popup, "it");
            AnalyticsManager.INSTANCE.sendScreenTrackingForBookPopup(activity, popup.getScreenEvent().getScreenName(), popup.getScreenEvent().getScreenNameId());
        } else {
            final Popup popup = (Popup) it;
            rb.l_2.e(popup, "it");
            final AnalyticsManager instance = AnalyticsManager.INSTANCE;
            final String action = popup.getActionEvent().getAction();
            final String label = popup.getActionEvent().getLabel();
            instance.sendEventForBookPopupButton(activity, action, label);
            final Intent intent = new Intent();
            // Result code -1 is Activity.RESULT_OK. The popup link travels back under
            // "extra_link".
            intent.putExtra("extra_link", popup.getLink());
            // setResult runs before finish so the caller receives the result.
            activity.setResult(-1, intent);
            activity.finish();
        }
        // Only variant 0 returns something other than ab.q_2.a.
        return unit;
    }
}
