/*
 * Click handler for the book detail screen that either redirects into the book reader or hands the
 * link to another app, then sends an analytics event built from the same fields. The variant is
 * fixed by which constructor is used; the two constructors take the same four values in a
 * different order. Both branches derive division, entry, group and content IDs in the same way and
 * pass the link title. Both call requireActivity, so the fragment must still be attached to an
 * activity when the click arrives.
 */
package app.ebook.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.newrelic.agent.android.instrumentation.LogInstrumentation;

import java.util.List;

import li.yapp.sdk.analytics.AnalyticsManager;
import li.yapp.sdk.core.presentation.legacy.YLRedirectConfig;
import li.yapp.sdk.features.ebook.data.api.YLBookDetailJSON;
import li.yapp.sdk.features.ebook.presentation.view.YLBookDetailFragment;
import li.yapp.sdk.features.ebook.presentation.view.YLBookReaderActivity;
import li.yapp.sdk.model.gson.YLCommonEntry;
import li.yapp.sdk.model.gson.YLLink;

import androidx.fragment.app.FragmentActivity;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Variant 0 opens the book reader and logs a read event. Variant 1 opens link.getHref() with a VIEW
 * intent and logs a purchase event.
 */
public final class BookDetailClickListener implements android.view.View.OnClickListener {

    public final int variant;
    public final YLBookDetailJSON.Entry entry;
    public final YLBookDetailFragment fragment;
    public final String entryId;
    public final YLLink link;

    /**
     * Fragment-first argument order selects variant 0, the reader redirect.
     */
    public BookDetailClickListener(YLBookDetailFragment fragment, YLBookDetailJSON.Entry entry, String entryId, YLLink link) {
        super();
        this.variant = 0;
        this.fragment = fragment;
        this.entry = entry;
        this.entryId = entryId;
        this.link = link;
    }

    /**
     * Link-first argument order selects variant 1, the external VIEW intent.
     */
    public BookDetailClickListener(YLLink link, YLBookDetailFragment fragment, YLBookDetailJSON.Entry entry, String entryId) {
        super();
        this.variant = 1;
        this.link = link;
        this.fragment = fragment;
        this.entry = entry;
        this.entryId = entryId;
    }

    @Override
    public final void onClick(final View view) {
        final YLLink link = this.link;
        final YLBookDetailFragment fragment = this.fragment;
        final YLCommonEntry entry = this.entry;
        final String entryId = this.entryId;

        if (variant != 0) {
            final YLBookDetailFragment.Companion companion = YLBookDetailFragment.Companion;
            // The href is parsed as is, and the system chooses the app that handles the VIEW
            // intent.
            final Uri uri = Uri.parse(link.getHref());
            final Intent intent = new Intent("android.intent.action.VIEW", uri);

            // The purchase event is sent only after startActivity returns. If no app can handle
            // the intent, the catch only logs the error and no event is sent.
            try {
                fragment.startActivity(intent);
                List<String> ids = null;
                // Group and content IDs are the first and second ":"-separated parts of entry.getId().
                // A null entry or id leaves both empty.
                if (entry != null && entry.getId() != null) {
                    // For example, id "12:34:56" splits into [12, 34, 56] and take(2) keeps [12,
                    // 34], giving group "12" and content "34".
                    ids = CollectionsKt.take(StringsKt.split(entry.getId(),
                            new String[]{":"}, false, 0), 2);
                }
                // The division ID is read from the fragment at click time, not when the listener
                // is built.
                final String divisionId = (String) fragment.divisionId.getValue();
                final String entryIdValue = entryId == null ? "" : entryId;
                String groupId = "";
                // The assignment inside the condition stores ids.get(0) in groupId and falls back
                // to "" only when that element is null.
                if (ids != null && (groupId = (String) ids.get(0)) == null) {
                    groupId = "";
                }
                String contentId = "";
                // The size check covers an id with no ":", such as "12", which yields a single
                // part, so contentId stays "".
                if (ids != null && ids.size() > 1 && (contentId = (String) ids.get(1)) == null) {
                    contentId = "";
                }
                final String title = link.getTitle();
                final FragmentActivity activity = fragment.requireActivity();
                AnalyticsManager.INSTANCE.sendEventForBookDetailPurchase(activity, divisionId, entryIdValue, groupId, contentId, title);
            } catch (ActivityNotFoundException ex) {
                LogInstrumentation.e("YLBookDetailFragment", "[buttonBuy] e.getMessage()=" + ex.getMessage(), (Throwable) ex);
            }
        } else {
            final YLBookDetailFragment.Companion companion = YLBookDetailFragment.Companion;
            final YLRedirectConfig.Builder builder = YLRedirectConfig.Companion.from(fragment).entry(entry).activityClass(YLBookReaderActivity.class);
            final FragmentActivity context = fragment.requireActivity();
            Intrinsics.checkNotNullExpressionValue(context, "requireActivity(...)");
            builder.redirect(context);
            List<String> ids = null;
            // Same ID derivation as the purchase branch; for example, "7:9" gives group "7" and
            // content "9".
            if (entry != null && entry.getId() != null) {
                ids = CollectionsKt.take(StringsKt.split(entry.getId(),
                        new String[]{":"}, false, 0), 2);
            }
            final String divisionId = (String) fragment.divisionId.getValue();
            final String entryIdValue = entryId == null ? "" : entryId;
            String groupId = "";
            if (ids != null && (groupId = (String) ids.get(0)) == null) {
                groupId = "";
            }
            String contentId = "";
            if (ids != null && ids.size() > 1 && (contentId = (String) ids.get(1)) == null) {
                contentId = "";
            }
            // The title comes from the link even though this branch opens the reader.
            final String title = link.getTitle();
            final FragmentActivity activity = fragment.requireActivity();
            AnalyticsManager.INSTANCE.sendEventForBookDetailRead(activity, divisionId, entryIdValue, groupId, contentId, title);
        }
    }
}
