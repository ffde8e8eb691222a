/*
 * Composable lambdas for loading screens, shared as four constant instances. Variants 0 and 2 draw
 * LoadingScreen of type ScreenWithNavigationBar. Variant 1 wraps LAMBDA_0 in YappliTheme and
 * variant 3 wraps LAMBDA_2 in the same way, so 1 and 3 are the themed outer layers and 0 and 2
 * their contents. Each call first checks whether Compose can skip the group, and draws only when
 * it cannot.
 */
package app.ebook.ui;

import li.yapp.sdk.core.presentation.view.composable.LoadingScreenKt;
import li.yapp.sdk.core.presentation.view.composable.LoadingScreenType;
import li.yapp.sdk.core.presentation.view.composable.theme.YappliThemeKt;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LoadingPreviewLambda implements Function2 {

    /**
     * Instances carry no state besides the variant, so these constants can be passed repeatedly
     * without allocating new lambdas.
     */
    public static final LoadingPreviewLambda LAMBDA_0 = new LoadingPreviewLambda(0);
    public static final LoadingPreviewLambda LAMBDA_1 = new LoadingPreviewLambda(1);
    public static final LoadingPreviewLambda LAMBDA_2 = new LoadingPreviewLambda(2);
    public static final LoadingPreviewLambda LAMBDA_3 = new LoadingPreviewLambda(3);

    /**
     * Any value other than 0, 1 or 2 takes the themed LAMBDA_2 path, the same as 3.
     */
    public final int variant;

    public LoadingPreviewLambda(final int variant) {
        super();
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object composerObject, Object changed) {
        // In every branch, if changed masked with 11 equals 2 while the composer is skipping, the
        // group is skipped and nothing is drawn.
        if (variant != 0) {
            if (variant == 1) {
                final Composer composer = (Composer) composerObject;
                // For example, changed 2 gives 2 & 11 = 2 and allows a skip, while changed 3 gives
                // 3 and always draws.
                if (((((Number) changed).intValue() & 11) == 2) && ((ComposerImpl) composer).getSkipping()) {
                    ((ComposerImpl) composer).skipToGroupEnd();
                } else {
                    // The detail fragment's loading content is LAMBDA_0.
                    YappliThemeKt.YappliTheme(null, LAMBDA_0, composer, 48, 1);
                }
            } else if (variant == 2) {
                final Composer composer = (Composer) composerObject;
                if (((((Number) changed).intValue() & 11) == 2) && ((ComposerImpl) composer).getSkipping()) {
                    ((ComposerImpl) composer).skipToGroupEnd();
                } else {
                    // Same screen type as variant 0; the two differ only in which themed outer
                    // layer refers to them.
                    LoadingScreenKt.LoadingScreen(LoadingScreenType.ScreenWithNavigationBar, composer, 6);
                }
            } else {
                final Composer composer = (Composer) composerObject;
                if (((((Number) changed).intValue() & 11) == 2) && ((ComposerImpl) composer).getSkipping()) {
                    ((ComposerImpl) composer).skipToGroupEnd();
                } else {
                    // The book list fragment's loading content is LAMBDA_2.
                    YappliThemeKt.YappliTheme(null, LAMBDA_2, composer, 48, 1);
                }
            }
        } else {
            final Composer composer = (Composer) composerObject;
            if (((((Number) changed).intValue() & 11) == 2) && ((ComposerImpl) composer).getSkipping()) {
                ((ComposerImpl) composer).skipToGroupEnd();
            } else {
                LoadingScreenKt.LoadingScreen(LoadingScreenType.ScreenWithNavigationBar, composer, 6);
            }
        }
        // Always returns Unit, whatever was drawn.
        return Unit.INSTANCE;
    }
}
