/*
 * A Lottie listener that tints one key path of an animation view once a composition finishes
 * loading. The constructor stores the view, the key path, a colour value and a mode.
 * onCompositionLoaded wraps the value in a SimpleColorFilter, puts that in a LottieValueCallback,
 * and registers it on the view through addValueCallback under LottieProperty.COLOR_FILTER. The
 * loaded composition passed in is not read, so the tint depends only on what was captured at
 * construction.
 */
package app.ui.listeners;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieOnCompositionLoadedListener;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.SimpleColorFilter;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieValueCallback;

import li.yapp.sdk.core.presentation.view.customview.LottieLikeView;

public final class LottieCompositionAction implements LottieOnCompositionLoadedListener {

    // Selects which value callback variant is applied to the view.
    public final int mode;

    public final LottieAnimationView lottieView;

    /**
     * The key path inside the animation whose matching content gets the filter; despite the field
     * name it holds a KeyPath, not a LottieComposition.
     */
    public final KeyPath composition;

    /**
     * A colour int given unchanged to SimpleColorFilter; nothing checks or clamps it here.
     */
    public final int value;

    public LottieCompositionAction(LottieAnimationView lottieAnimationView, KeyPath composition, int value, int mode) {
        this.mode = mode;
        this.lottieView = lottieAnimationView;
        this.composition = composition;
        this.value = value;
    }

    @Override
    public final void onCompositionLoaded(LottieComposition event) {
        KeyPath composition = this.composition;
        LottieAnimationView lottieView = this.lottieView;
        // Each mode colours the key path with the stored value (its colour filter).
        switch (this.mode) {
            case 0: {
                int stable = LottieLikeView.$stable;
                lottieView.addValueCallback(composition, LottieProperty.COLOR_FILTER, new LottieValueCallback<>(new SimpleColorFilter(this.value)));
                break;
            }
            case 1: {
                int stable = LottieLikeView.$stable;
                lottieView.addValueCallback(composition, LottieProperty.COLOR_FILTER, new LottieValueCallback<>(new SimpleColorFilter(this.value)));
                break;
            }
            case 2: {
                int stable = LottieLikeView.$stable;
                lottieView.addValueCallback(composition, LottieProperty.COLOR_FILTER, new LottieValueCallback<>(new SimpleColorFilter(this.value)));
                break;
            }
            default: {
                int stable = LottieLikeView.$stable;
                lottieView.addValueCallback(composition, LottieProperty.COLOR_FILTER, new LottieValueCallback<>(new SimpleColorFilter(this.value)));
                break;
            }
        }
    }
}
