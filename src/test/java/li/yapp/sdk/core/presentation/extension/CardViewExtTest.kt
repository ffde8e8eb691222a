/*
 * Checks that setCardCornerRadiusPercent sets the corner radius from the laid-out size on each
 * pre-draw pass, and that a later call with zero clears it.
 */
package li.yapp.sdk.core.presentation.extension

import android.view.View
import androidx.cardview.widget.CardView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CardViewExtTest {
    /**
     * Exact measure specs and a layout give the card a known size before any pre-draw pass runs.
     */
    private fun laidOutCard(width: Int, height: Int) = CardView(RuntimeEnvironment.getApplication()).apply {
        measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY),
        )
        layout(0, 0, width, height)
    }

    @Test
    fun radiusFollowsTheShorterSideBeforeEachDraw() {
        val card = laidOutCard(200, 100)
        card.setCardCornerRadiusPercent(50f)
        card.viewTreeObserver.dispatchOnPreDraw()
        // The shorter side is 100; half of it is 50, and 50 percent of that is 25.
        assertEquals(25f, card.radius, 0.01f)

        // A later call replaces the listener, and zero or less clears the radius for good.
        card.setCardCornerRadiusPercent(0f)
        // A second pre-draw shows that no earlier listener sets the radius back.
        card.viewTreeObserver.dispatchOnPreDraw()
        assertEquals(0f, card.radius, 0.01f)
    }
}
