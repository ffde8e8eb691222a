package li.yapp.sdk.core.presentation.view.customview

import android.content.Context
import android.util.AttributeSet
import app.ui.listeners.LottieCompositionAction
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.model.KeyPath
import li.yapp.sdk.R

/**
 * A like mark drawn by a Lottie animation: a tap likes (the mark springs up in the like colour)
 * or unlikes it (back to the plain colour at once).
 */
class LottieLikeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LottieAnimationView(context, attrs) {

    var isLiked = false
        private set

    /** Told each change of the like that a tap makes. */
    var onLikeChanged: ((Boolean) -> Unit)? = null

    init {
        setAnimation(R.raw.lottie_like)
        paint(context.getColor(R.color.lottie_like_off))
        setOnClickListener { click() }
    }

    /** Likes an unliked mark and unlikes a liked one, as a tap does. */
    fun click() {
        setLiked(!isLiked)
        onLikeChanged?.invoke(isLiked)
    }

    fun setLiked(liked: Boolean) {
        isLiked = liked
        paint(context.getColor(if (liked) R.color.lottie_like_on else R.color.lottie_like_off))
        if (liked) {
            playAnimation()
        } else {
            cancelAnimation()
            progress = 0f
        }
    }

    /** Colours the whole mark once its composition is loaded (at once when it already is). */
    private fun paint(color: Int) {
        addLottieOnCompositionLoadedListener(LottieCompositionAction(this, KeyPath("**"), color, 0))
    }
}
