/*
 * A Lottie listener that, after a composition loads, sets a YLLottieSwitchView to its on or off
 * display through the view's static showOn or showOff methods. The mode and the switch view are
 * both fixed at construction, so one instance always picks the same method.
 */
package app.ui.listeners;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieOnCompositionLoadedListener;

import li.yapp.sdk.core.presentation.view.customview.YLLottieSwitchView;

public final class YLLottieSwitchAction implements LottieOnCompositionLoadedListener {

    /**
     * Only the value 0 is special: 1, 5 or -1 all lead to showOff.
     */
    public final int mode;

    public final YLLottieSwitchView switchView;

    public YLLottieSwitchAction(YLLottieSwitchView yLLottieSwitchView, int mode) {
        this.mode = mode;
        this.switchView = yLLottieSwitchView;
    }

    @Override
    public final void onCompositionLoaded(LottieComposition event) {
        int mode = this.mode;
        YLLottieSwitchView switchView = this.switchView;
        // Mode 0 calls YLLottieSwitchView.showOn; every other mode calls showOff. The event itself is never
        // read.
        switch (mode) {
            case 0:
                YLLottieSwitchView.showOn(switchView);
                break;
            default:
                YLLottieSwitchView.showOff(switchView);
                break;
        }
    }
}
