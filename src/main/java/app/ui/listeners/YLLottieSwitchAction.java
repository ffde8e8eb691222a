package app.ui.listeners;

import T4.j;
import T4.y;

import li.yapp.sdk.core.presentation.view.customview.YLLottieSwitchView;

public final class YLLottieSwitchAction implements y {

    public final int mode;

    public final YLLottieSwitchView switchView;

    public YLLottieSwitchAction(YLLottieSwitchView yLLottieSwitchView, int mode) {
        this.mode = mode;
        this.switchView = yLLottieSwitchView;
    }

    @Override // T4.y
    public final void a(j event) {
        int mode = this.mode;
        YLLottieSwitchView switchView = this.switchView;
        // Mode 0 calls YLLottieSwitchView.a; every other mode calls b. The event itself is never
        // read.
        switch (mode) {
            case 0:
                YLLottieSwitchView.a(switchView);
                break;
            default:
                YLLottieSwitchView.b(switchView);
                break;
        }
    }
}
