/*
 * Composable body for the video player activity. Unless the skip test passes, it builds a modifier
 * from a background and window insets read from the composer, parses the stored video URL into a
 * Uri, and calls VideoPlayerScreen with these, the autoplay flag and a callback over the activity.
 * The callback is kept in a remembered slot of the composer, so recompositions can reuse one
 * object. All three inputs are fixed at construction and read on every composition.
 */
package app.video;

import G0.Modifier;

import ab.Unit;

import android.net.Uri;

import f0.n0_2;
import f0.p0_2;

import java.util.WeakHashMap;

import li.yapp.sdk.features.video.presentation.view.VideoPlayerActivity;
import li.yapp.sdk.features.video.presentation.view.composable.VideoPlayerScreenKt;

import qb.Function1;
import qb.Function2;

import rb.Intrinsics;

import t0.Composer;
import t0.ComposerImpl;

import app.lambda.dispatch.SwitchFunction;

public final class VideoPlayerContent implements Function2 {
    public final String $videoUrl;
    public final boolean $autoPlay;
    public final VideoPlayerActivity $activity;

    public VideoPlayerContent(String str, boolean z, VideoPlayerActivity videoPlayerActivity) {
        this.$videoUrl = str;
        this.$autoPlay = z;
        this.$activity = videoPlayerActivity;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer composer = (Composer) o;
        ComposerImpl skippingComposer;
        // 11 is the same mask as 0xb: flags 2 or 6 mask to 2, and when y() is also true only Q()
        // runs and nothing below is called.
        if ((((Number) o1).intValue() & 11) == 2 && (skippingComposer = (ComposerImpl) composer).y()) {
            skippingComposer.Q();
        } else {
            Modifier modifierBackground = androidx.compose.foundation.a_2.b(androidx.compose.foundation.layout.c_2.c, N0.o_2.c, N0.k_2.a);
            WeakHashMap weakMap = n0_2.u;
            // Two separate reads supply the two fields that are combined into the padding below.
            n0_2 windowInsets = f0.f_2.e(composer);
            n0_2 windowInsets2 = f0.f_2.e(composer);
            Modifier paddedModifier = p0_2.a(modifierBackground, new f0.a_2(windowInsets.g, windowInsets2.b));
            // Uri.parse does not validate the string, so a malformed URL still reaches the screen
            // as a Uri.
            Uri uri = Uri.parse(this.$videoUrl);
            Intrinsics.d(uri, "parse(...)");
            ComposerImpl composerImpl = (ComposerImpl) composer;
            composerImpl.W(1663091540);
            VideoPlayerActivity activity = this.$activity;
            boolean changed = composerImpl.f(activity);
            Object remembered = composerImpl.K();
            // Reuse the remembered callback unless the activity changed
            if (changed || remembered == t0.j.a) {
                remembered = new SwitchFunction(activity, 26);
                composerImpl.h0(remembered);
            }
            Function1 activityAction = (Function1) remembered;
            composerImpl.p(false);
            VideoPlayerScreenKt.VideoPlayerScreen(paddedModifier, uri, this.$autoPlay, activityAction, composerImpl, 64);
        }
        return Unit.a;
    }
}
