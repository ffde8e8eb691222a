/*
 * Listens to value animator frames in one of two modes chosen by kind. Kind 0 invalidates the
 * parent of the target entry's view. Any other kind fake-drags a ViewPager2 by each frame's change
 * in value.
 */
package app.view

import android.animation.ValueAnimator
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import animation.AnimationTarget
import kotlin.jvm.internal.Ref
import widget.ViewEntry

internal class PagerScrollListener(
    private val view: View,
    private val kind: Int,
    private val target: Any,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (kind) {
            0 -> {
                (((target as AnimationTarget).entry as ViewEntry).view.parent as View).invalidate()
            }

            else -> {
                // Drags the pager by the change since the previous animation frame.
                val value = animator.animatedValue as Float
                // Holds the last value seen. Example: values 10 then 25 drag by 10, then by 15.
                val previous = target as Ref.FloatRef
                val diff = value - previous.element
                previous.element = value
                (view as ViewPager2).fakeDragBy(diff)
            }
        }
    }
}
