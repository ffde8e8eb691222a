/*
 * Forwards each frame of a ValueAnimator to the auth activity's GL support singleton as the blur
 * sigma. Case 0 and the default branch run the same steps, so the selector does not change the
 * behaviour. A null animator fails the parameter check. An animated value that is not a Float is
 * treated as null, and the sigma is then left unchanged.
 */
package app.ui.callbacks;

import android.animation.ValueAnimator;

import kotlin.jvm.internal.Intrinsics;

import li.yapp.sdk.features.auth.presentation.view.YLAuthActivity;

public final class BlurSigmaUpdateListener
    implements ValueAnimator . AnimatorUpdateListener {

    public final int selector;

    public BlurSigmaUpdateListener(int selector) {

        this.selector = selector;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator p0) {

        switch (selector) {

            case 0: { Intrinsics .checkNotNullParameter (p0, "animation");
                Object obj = p0 .getAnimatedValue();
                if (!(obj instanceof Float)) obj = null;
                // Any Float is passed on as is, with no clamping here; for example 4.5f becomes a
                // sigma of 4.5.
                Number number = (Number) obj;
                if (number != null) {
                    float floatValue = number .floatValue();
                    YLAuthActivity.GLSupport
                                  .INSTANCE.setBlurSigma (floatValue); }
                return;
            }
            default: { Intrinsics .checkNotNullParameter (p0, "animation");
                Object obj = p0 .getAnimatedValue();
                if (!(obj instanceof Float)) obj = null;
                Number number = (Number) obj;
                if (number != null) {
                    float floatValue2 = number .floatValue();
                    YLAuthActivity.GLSupport
                                  .INSTANCE.setBlurSigma (floatValue2); }
            }
        }
    }
}
