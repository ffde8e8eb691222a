/*
 * Provides two fixed composable bodies as Function2 singletons selected by kind: kind 0 draws
 * LoadingScreen in its FullScreen form, and any other kind draws the first lambda from the video
 * fragment's composable singletons inside YappliTheme. Both take a Composer and boxed Int flags,
 * skip their body under the same test, and return Unit.
 */
package app.video;

import kotlin.Unit;

import li.yapp.sdk.core.presentation.view.composable.LoadingScreenKt;
import li.yapp.sdk.core.presentation.view.composable.LoadingScreenType;
import li.yapp.sdk.core.presentation.view.composable.theme.YappliThemeKt;
import li.yapp.sdk.features.video.presentation.view.ComposableSingletons$YLVideoFragmentKt;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

public final class LoadingScreenContent implements Function2 {
    /**
     * The two shared instances cover both branches; a new instance with any kind other than 0
     * behaves like THEMED_INSTANCE.
     */
    public static final LoadingScreenContent INSTANCE = new LoadingScreenContent(0);
    public static final LoadingScreenContent THEMED_INSTANCE = new LoadingScreenContent(1);
    public final int kind;

    public LoadingScreenContent(final int n) {
        this.kind = n;
    }

    @Override
    public final Object invoke(final Object o, final Object o1) {

        switch (this.kind) {
            case 0: {
                // The flags arrive boxed, hence the Number cast; the composer is cast to
                // ComposerImpl only when the flag test passes, so another Composer implementation
                // would throw there.
                final Composer composer = (Composer) o;
                ComposerImpl composerImpl;
                // If the flags masked with 0xb equal 2 and getSkipping() holds, the body is skipped through
                // skipToGroupEnd() and nothing new is emitted.
                if ((((Number) o1).intValue() & 0xb) == 2 && (composerImpl = (ComposerImpl) composer).getSkipping()) {
                    composerImpl.skipToGroupEnd();
                }
                else {
                    LoadingScreenKt.LoadingScreen(LoadingScreenType.FullScreen, composer, 6);
                }
                return Unit.INSTANCE;
            }
            default: {
                final Composer composer = (Composer) o;
                ComposerImpl composerImpl;
                // Flags 2 and 6 both mask to 2 and allow the skip; flags 3 masks to 3, so the
                // theme is drawn regardless of getSkipping().
                if ((((Number) o1).intValue() & 0xb) == 2 && (composerImpl = (ComposerImpl) composer).getSkipping()) {
                    composerImpl.skipToGroupEnd();
                }
                else {
                    YappliThemeKt.YappliTheme(null, ComposableSingletons$YLVideoFragmentKt.INSTANCE.getLambda_1$YappliSDK_release(), composer, 48, 1);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
