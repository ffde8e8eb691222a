/*
 * Compose content for the book reader, built from two nested instances of this class. Variant 1 is
 * the outer layer: it applies YappliTheme and uses a remembered variant-0 instance as the theme's
 * content. Variant 0 draws BookReaderScreen with the activity's view model and three callbacks:
 * popup screen tracking (BookReaderCallback 1), popup button handling (BookReaderCallback 2) and
 * finishing the activity (BookReaderLambda 2). Any nonzero variant takes the outer path.
 */
package app.ebook.ui;

import li.yapp.sdk.core.presentation.view.composable.theme.YappliThemeKt;
import li.yapp.sdk.features.ebook.presentation.view.YLBookReaderActivity;
import li.yapp.sdk.features.ebook.presentation.view.composable.BookReaderScreenKt;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class BookReaderComposable implements Function2 {
    public final int variant;
    public final YLBookReaderActivity activity;

    public BookReaderComposable(YLBookReaderActivity activity, int variant) {
        super();
        this.variant = variant;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object composerObject, Object changed) {
        final Composer composer;
        final Unit unit = Unit.INSTANCE;
        final YLBookReaderActivity activity = this.activity;
        if (variant != 0) {
            composer = (Composer) composerObject;
            // When changed masked with 11 equals 2 and the composer is skipping, the group is
            // skipped and nothing is drawn.
            if (((((Number) changed).intValue() & 11) == 2) && ((ComposerImpl) composer).getSkipping()) {
                ((ComposerImpl) composer).skipToGroupEnd();
                return unit;
            }
            // rememberComposableLambda keeps the inner lambda across recompositions under the
            // given key, so it is not rebuilt on each pass.
            YappliThemeKt.YappliTheme(null, (Function2) (Object) ComposableLambdaKt.rememberComposableLambda(352583593, true, new BookReaderComposable(activity, 0), composer, 54), composer, 48, 1);
            return unit;
        }
        composer = (Composer) composerObject;
        // Same skip check as the outer layer, applied to the inner group.
        if ((((((Number) changed).intValue() & 11) == 2)) && ((ComposerImpl) composer).getSkipping()) {
            ((ComposerImpl) composer).skipToGroupEnd();
            return unit;
        }
        // The view model is fetched from the activity each time this group recomposes.
        BookReaderScreenKt.BookReaderScreen(activity.getViewModel(), new BookReaderCallback(activity, 1), new BookReaderCallback(activity, 2), new BookReaderLambda(activity, 2), composer, 8);
        return unit;
    }
}
