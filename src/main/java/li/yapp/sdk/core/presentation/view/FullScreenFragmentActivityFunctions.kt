@file:JvmName("FullScreenFragmentActivityKt")

package li.yapp.sdk.core.presentation.view

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.ActivityOptionsCompat
import androidx.fragment.app.Fragment
import li.yapp.sdk.core.presentation.view.model.FullScreenTransitionAnimation

/**
 * Checks if the activity is a FullScreenFragmentActivity (modal presentation).
 */
fun Activity.isModal(): Boolean {
    return this is FullScreenFragmentActivity
}

/**
 * Launches a FullScreenFragmentActivity for the given fragment.
 *
 *  1. If the presenting `activity` is a `TransitionOwnerActivity`, awaits its
 *     reenter transition.
 *  2. Builds Intent(activity, FullScreenFragmentActivity::class.java) with
 *     fragmentClassName / fragmentArguments / showNavigationBar / transitionAnimation extras.
 *  3. Converts sharedElements into `androidx.core.util.Pair<View, String>`
 *     and builds the scene transition animation options.
 *  4. Launches the intent via the `ActivityResultLauncher<Intent>` receiver.
 */
suspend fun ActivityResultLauncher<Intent>.launchFullScreenFragmentActivity(
    activity: Activity,
    fragment: Fragment,
    showNavigationBar: Boolean = true,
    animation: FullScreenTransitionAnimation = FullScreenTransitionAnimation.default,
    sharedElements: List<Pair<View, String>> = emptyList(),
) {
    // The presenting activity's reenter transition finishes before the new scene transition
    // starts.
    if (activity is TransitionOwnerActivity) {
        activity.awaitReenterTransition()
    }

    val intent = Intent(activity, FullScreenFragmentActivity::class.java).apply {
        putExtra("fragmentClassName", fragment::class.java.name)
        // Arguments may be null, and the receiving activity then reads a null Bundle.
        putExtra("fragmentArguments", fragment.arguments)
        putExtra("showNavigationBar", showNavigationBar)
        putExtra("transitionAnimation", animation)
    }

    // Convert kotlin.Pair<View, String> to androidx.core.util.Pair<View, String>.
    val sharedElementPairs: Array<androidx.core.util.Pair<View, String>> =
        sharedElements.map { (view, transitionName) ->
            androidx.core.util.Pair(view, transitionName)
        }.toTypedArray()

    // An empty sharedElements list still yields scene-transition options, so the enter animation
    // still runs.
    val options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, *sharedElementPairs)

    // The result reaches this launcher's callback; the launched activity sets RESULT_OK during
    // onCreate.
    launch(intent, options)
}
