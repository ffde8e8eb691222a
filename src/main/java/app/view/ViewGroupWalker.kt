package app.view

import android.view.View
import android.view.ViewGroup

internal class ViewGroupWalker(private val view: View) {
    // Yields the view itself, then every view below it.
    suspend fun SequenceScope<View>.invoke() {
        yield(view)
        if (view is ViewGroup) {
            // Only a ViewGroup has children, so a plain view ends the walk after itself.
            yieldAll(ViewTreeIterator(ViewGroupSequence(view, 0)))
        }
    }
}
