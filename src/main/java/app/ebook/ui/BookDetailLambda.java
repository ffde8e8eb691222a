/*
 * Zero-argument callback bound to a book detail fragment, with behavior chosen by variant. Variant
 * 0 returns the last path segment of the tab bar link. Variant 1 reads that link's "id" query
 * parameter and returns o7_2.a applied to the fragment's default creation extras and a MultiLambda
 * carrying the fragment and that id. Variant 2 reloads the fragment's data. Any other variant
 * calls d() on the activity's back-pressed dispatcher.
 */
package app.ebook.ui;

import K6.o7_2;

import android.net.Uri;

import c.A_2;

import li.yapp.sdk.features.ebook.presentation.view.YLBookDetailFragment;

import app.callbacks.MultiLambda;

public final class BookDetailLambda implements qb.a_2 {

    public final int variant;
    public final YLBookDetailFragment fragment;

    public BookDetailLambda(YLBookDetailFragment fragment, int variant) {
        super();
        this.variant = variant;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        final ab.q_2 unit = ab.q_2.a;
        final YLBookDetailFragment fragment = this.fragment;
        final String empty = "";

        if (variant != 0) {
            if (variant == 1) {
                final YLBookDetailFragment.Companion companion = YLBookDetailFragment.Companion;
                // A link without an "id" parameter gives "". For example, a query of "?id=42"
                // gives "42".
                String queryParameter = Uri.parse(fragment.getTabbarLink().href).getQueryParameter("id");
                if (queryParameter == null) {
                    queryParameter = empty;
                }
                final String entryId = queryParameter;
                final z2.c_2 defaultViewModelCreationExtras = fragment.getDefaultViewModelCreationExtras();
                rb.l_2.d(defaultViewModelCreationExtras, "<get-defaultViewModelCreationExtras>(...)");
                return o7_2.a(defaultViewModelCreationExtras, new MultiLambda(19, fragment, entryId));
            }
            if (variant == 2) {
                fragment.reloadData();
                return unit;
            }
            // When the fragment has no activity, or the activity has no dispatcher, nothing
            // happens and Unit is returned.
            final c.l_2 activity = fragment.getActivity();
            if (activity == null) {
                return unit;
            }
            final A_2 onBackPressedDispatcher = activity.getOnBackPressedDispatcher();
            if (onBackPressedDispatcher == null) {
                return unit;
            }
            onBackPressedDispatcher.d();
            return unit;
        } else {
            final YLBookDetailFragment.Companion companion = YLBookDetailFragment.Companion;
            // For example, a path ending in /books/abc yields "abc". A link with no path yields
            // "", so the result is never null.
            String lastPathSegment = Uri.parse(fragment.getTabbarLink().href).getLastPathSegment();
            if (lastPathSegment == null) {
                lastPathSegment = empty;
            }
            return lastPathSegment;
        }
    }
}
