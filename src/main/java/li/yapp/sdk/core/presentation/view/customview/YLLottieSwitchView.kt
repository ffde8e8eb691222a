package li.yapp.sdk.core.presentation.view.customview

import android.content.Context
import android.util.AttributeSet
import app.ui.listeners.YLLottieSwitchAction
import com.airbnb.lottie.LottieAnimationView
import li.yapp.sdk.R

/**
 * An on/off switch drawn by a Lottie animation: turning it on plays the animation forward, off
 * plays it back; its state shows once the composition is loaded.
 */
class YLLottieSwitchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LottieAnimationView(context, attrs) {

    var isOn = false
        private set

    /** Told each change that a tap makes. */
    var onSwitchChanged: ((Boolean) -> Unit)? = null

    init {
        setAnimation(R.raw.lottie_like)
        setOnClickListener {
            changeSwitchStatus(!isOn, true)
            onSwitchChanged?.invoke(isOn)
        }
    }

    /** Turns the switch [on] or off, with the animation when [animate]. */
    fun changeSwitchStatus(on: Boolean, animate: Boolean) {
        isOn = on
        if (animate) {
            speed = if (on) 1f else -1f
            playAnimation()
        } else {
            addLottieOnCompositionLoadedListener(YLLottieSwitchAction(this, if (on) 0 else 1))
        }
    }

    companion object {
        /** Shows the switch on: the animation's last frame. */
        @JvmStatic
        fun showOn(view: YLLottieSwitchView) {
            view.progress = 1f
        }

        /** Shows the switch off: the animation's first frame. */
        @JvmStatic
        fun showOff(view: YLLottieSwitchView) {
            view.progress = 0f
        }
    }
}
