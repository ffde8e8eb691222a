package li.yapp.sdk.features.video.presentation.view;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.video.LoadingScreenContent;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The shared composable lambda of the video tab, in the form the Compose compiler gives it:
 * lambda_1 is the full-screen loading indicator ({@link LoadingScreenContent#INSTANCE}), which
 * {@link LoadingScreenContent#THEMED_INSTANCE} shows inside the app's theme.
 */
public final class ComposableSingletons$YLVideoFragmentKt {
    public static final ComposableSingletons$YLVideoFragmentKt INSTANCE = new ComposableSingletons$YLVideoFragmentKt();

    @SuppressWarnings("unchecked")
    private static final Function2<Composer, Integer, Unit> lambda_1 = (Function2<Composer, Integer, Unit>) (Object) ComposableLambdaKt.composableLambdaInstance(-1127582514, false, LoadingScreenContent.INSTANCE);

    private ComposableSingletons$YLVideoFragmentKt() {
    }

    public final Function2<Composer, Integer, Unit> getLambda_1$YappliSDK_release() {
        return lambda_1;
    }
}
