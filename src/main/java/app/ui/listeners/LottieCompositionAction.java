package app.ui.listeners;

import L2.t_2;

import T4.j;
import T4.y;
import T4.z_2;

import com.airbnb.lottie.LottieAnimationView;

import li.yapp.sdk.core.presentation.view.customview.LottieLikeView;

/**
 * Applies the stored value to the view's composition when the listener fires; the event argument
 * is never read.
 */
public final class LottieCompositionAction implements y {

    // Selects which value callback variant is applied to the view.
    public final int mode;

    public final LottieAnimationView lottieView;

    public final Z4.e_2 composition;

    public final int value;

    public LottieCompositionAction(LottieAnimationView lottieAnimationView, Z4.e_2 composition, int value, int mode) {
        this.mode = mode;
        this.lottieView = lottieAnimationView;
        this.composition = composition;
        this.value = value;
    }

    @Override // T4.y
    public final void a(j event) {
        Z4.e_2 composition = this.composition;
        LottieAnimationView lottieView = this.lottieView;
        // Modes 0, 1 and 2 pass 3, 6 and 4 as the second t_2 argument; any other mode, negatives
        // included, passes 5.
        switch (this.mode) {
            case 0: {
                int stable = LottieLikeView.$stable;
                lottieView.d(composition, z_2.F, new t_2(this.value, 3));
                break;
            }
            case 1: {
                int stable = LottieLikeView.$stable;
                lottieView.d(composition, z_2.F, new t_2(this.value, 6));
                break;
            }
            case 2: {
                int stable = LottieLikeView.$stable;
                lottieView.d(composition, z_2.F, new t_2(this.value, 4));
                break;
            }
            default: {
                int stable = LottieLikeView.$stable;
                lottieView.d(composition, z_2.F, new t_2(this.value, 5));
                break;
            }
        }
    }
}
