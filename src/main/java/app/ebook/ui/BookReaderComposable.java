package app.ebook.ui;

import li.yapp.sdk.core.presentation.view.composable.theme.YappliThemeKt;
import li.yapp.sdk.features.ebook.presentation.view.YLBookReaderActivity;
import li.yapp.sdk.features.ebook.presentation.view.composable.BookReaderScreenKt;

import B0.g_2;

import t0.k_2;
import t0.o_2;

/**
 * Variant 0 draws BookReaderScreen. Any other value draws a variant 0 instance inside YappliTheme.
 */
public final class BookReaderComposable implements qb.n_2 {
    public final int variant;
    public final YLBookReaderActivity activity;

    public BookReaderComposable(YLBookReaderActivity activity, int variant) {
        super();
        this.variant = variant;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object composerObject, Object changed) {
        final k_2 composer;
        final ab.q_2 unit = ab.q_2.a;
        final YLBookReaderActivity activity = this.activity;
        if (variant != 0) {
            composer = (k_2) composerObject;
            // When changed masked with 11 equals 2 and y() is true, Q() is called and nothing is
            // drawn.
            if (((((Number) changed).intValue() & 11) == 2) && ((o_2) composer).y()) {
                ((o_2) composer).Q();
                return unit;
            }
            YappliThemeKt.YappliTheme(null, g_2.e(352583593, new BookReaderComposable(activity, 0), composer), composer, 48, 1);
            return unit;
        }
        composer = (k_2) composerObject;
        if ((((((Number) changed).intValue() & 11) == 2)) && ((o_2) composer).y()) {
            ((o_2) composer).Q();
            return unit;
        }
        // Popup screens go to callback variant 1 and button presses to variant 2. BookReaderLambda
        // variant 2 finishes the activity.
        BookReaderScreenKt.BookReaderScreen(YLBookReaderActivity._access$getViewModel(activity), new BookReaderCallback(activity, 1), new BookReaderCallback(activity, 2), new BookReaderLambda(activity, 2), composer, 8);
        return unit;
    }
}
