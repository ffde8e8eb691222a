package li.yapp.sdk.core.presentation.view

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * An activity that shows its screens in one fragment container, each screen in a
 * NavigationFragment.
 */
abstract class YLFragmentActivity : FragmentActivity() {

    abstract val fragmentContainerViewId: Int

    /**
     * The fragment shown in the container.
     */
    val currentContentFragment: Fragment?
        get() = supportFragmentManager.findFragmentById(fragmentContainerViewId)

    val navigationFragment: NavigationFragment?
        get() = currentContentFragment as? NavigationFragment

    /**
     * Returns to the previous screen of the current stack; false when there is none.
     */
    fun popFragment(): Boolean = navigationFragment?.popFragment() ?: false

    /**
     * Whether the navigation bar shows over [fragment]; a fragment that is not in the container
     * has no bar.
     */
    open fun needToShowNavigationBar(fragment: Fragment): Boolean = fragment.id == fragmentContainerViewId ||
        fragment.parentFragment is NavigationFragment
}
