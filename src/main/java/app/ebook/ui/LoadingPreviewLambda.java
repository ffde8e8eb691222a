package app.ebook.ui;

import li.yapp.sdk.core.presentation.view.composable.LoadingScreenKt;
import li.yapp.sdk.core.presentation.view.composable.LoadingScreenType;
import li.yapp.sdk.core.presentation.view.composable.theme.YappliThemeKt;
import li.yapp.sdk.features.ebook.presentation.view.ComposableSingletons$YLBookDetailFragmentKt;
import li.yapp.sdk.features.ebook.presentation.view.ComposableSingletons$YLBookFragmentKt;

import t0.k_2;
import t0.o_2;

/**
 * Variants 0 and 2 draw the loading screen with a navigation bar. Variant 1 themes the book detail
 * content, and 3 or any other value themes the book content.
 */
public final class LoadingPreviewLambda implements qb.n_2 {

    /**
     * The four shared instances cover variants 0 to 3. Any other variant falls into the last
     * branch.
     */
    public static final LoadingPreviewLambda LAMBDA_0 = new LoadingPreviewLambda(0);
    public static final LoadingPreviewLambda LAMBDA_1 = new LoadingPreviewLambda(1);
    public static final LoadingPreviewLambda LAMBDA_2 = new LoadingPreviewLambda(2);
    public static final LoadingPreviewLambda LAMBDA_3 = new LoadingPreviewLambda(3);

    public final int variant;

    public LoadingPreviewLambda(final int variant) {
        super();
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object composerObject, Object changed) {
        // In every branch, if changed masked with 11 equals 2 while y() is true, Q() is called and
        // nothing is drawn.
        if (variant != 0) {
            if (variant == 1) {
                final k_2 composer = (k_2) composerObject;
                if (((((Number) changed).intValue() & 11) == 2) && ((o_2) composer).y()) {
                    ((o_2) composer).Q();
                } else {
                    YappliThemeKt.YappliTheme(null, ComposableSingletons$YLBookDetailFragmentKt.INSTANCE.getLambda_1$YappliSDK_release(), composer, 48, 1);
                }
            } else if (variant == 2) {
                final k_2 composer = (k_2) composerObject;
                if (((((Number) changed).intValue() & 11) == 2) && ((o_2) composer).y()) {
                    ((o_2) composer).Q();
                } else {
                    LoadingScreenKt.LoadingScreen(LoadingScreenType.ScreenWithNavigationBar, composer, 6);
                }
            } else {
                final k_2 composer = (k_2) composerObject;
                if (((((Number) changed).intValue() & 11) == 2) && ((o_2) composer).y()) {
                    ((o_2) composer).Q();
                } else {
                    YappliThemeKt.YappliTheme(null, ComposableSingletons$YLBookFragmentKt.INSTANCE.getLambda_1$YappliSDK_release(), composer, 48, 1);
                }
            }
        } else {
            final k_2 composer = (k_2) composerObject;
            if (((((Number) changed).intValue() & 11) == 2) && ((o_2) composer).y()) {
                ((o_2) composer).Q();
            } else {
                LoadingScreenKt.LoadingScreen(LoadingScreenType.ScreenWithNavigationBar, composer, 6);
            }
        }
        // Always returns ab.q_2.a, whatever was drawn.
        return ab.q_2.a;
    }
}
