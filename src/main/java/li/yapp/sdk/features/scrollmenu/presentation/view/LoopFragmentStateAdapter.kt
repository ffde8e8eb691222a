package li.yapp.sdk.features.scrollmenu.presentation.view

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * An endless pager: Int.MAX_VALUE positions over [size] pages, which createFragment wraps.
 */
abstract class LoopFragmentStateAdapter(
    private val fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    private val size: Int,
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    override fun getItemCount(): Int = if (size == 0) 0 else Int.MAX_VALUE

    /**
     * The page fragment at [position], when it has been created.
     */
    fun getFragment(position: Int): Fragment? = fragmentManager.findFragmentByTag("f$position")
}
