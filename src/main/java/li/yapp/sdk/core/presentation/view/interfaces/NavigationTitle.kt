package li.yapp.sdk.core.presentation.view.interfaces

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import li.yapp.sdk.core.presentation.view.NavigationCallback

private const val KEY_NAVIGATION_TITLE = "NAVIGATION_TITLE"
private const val KEY_SCROLL_TO_TOP = "REQUEST_SCROLL_TO_TOP"

/**
 * Shows [title] in the navigation bar of the screen the fragment is in; kept as the fragment's
 * title argument, which its navigation stack shows again whenever it publishes the title.
 */
fun Fragment.updateNavigationTitle(title: String) {
    arguments?.putString(KEY_NAVIGATION_TITLE, title)
    activity?.supportFragmentManager?.setFragmentResult(KEY_NAVIGATION_TITLE, bundleOf(KEY_NAVIGATION_TITLE to title))
}

/**
 * Asks the screen the fragment is in to scroll its content to the top.
 */
fun Fragment.requestScrollToTop() {
    activity?.supportFragmentManager?.setFragmentResult(KEY_SCROLL_TO_TOP, bundleOf())
}

/**
 * Receives the titles that the activity's fragments show, and their scroll-to-top requests,
 * while [owner] is started.
 */
fun FragmentActivity.observeNavigationTitle(
    owner: LifecycleOwner = this,
    navigationCallback: NavigationCallback? = null,
    onTitleChanged: (String) -> Unit = {},
) {
    supportFragmentManager.setFragmentResultListener(KEY_NAVIGATION_TITLE, owner) { _, bundle ->
        val title = bundle.getString(KEY_NAVIGATION_TITLE).orEmpty()
        onTitleChanged(title)
        navigationCallback?.onScreenLabelChanged(title)
    }
    if (navigationCallback != null) {
        supportFragmentManager.setFragmentResultListener(KEY_SCROLL_TO_TOP, owner) { _, _ ->
            navigationCallback.onRequestScrollToTop()
        }
    }
}
