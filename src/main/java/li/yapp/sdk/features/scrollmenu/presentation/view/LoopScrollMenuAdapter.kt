/*
 * Supplies ViewPager2 pages for a scroll menu whose loop setting is on, passing the item count to
 * LoopFragmentStateAdapter and having the owning YLScrollMenuFragment build each page.
 */
package li.yapp.sdk.features.scrollmenu.presentation.view

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import li.yapp.sdk.features.scrollmenu.domain.entity.ScrollMenuData

internal class LoopScrollMenuAdapter(
    private val scrollMenuData: ScrollMenuData,
    private val scrollMenuFragment: YLScrollMenuFragment,
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    size: Int,
) : LoopFragmentStateAdapter(fragmentManager, lifecycle, size) {

    override fun createFragment(position: Int): Fragment =
        scrollMenuFragment.createPageFragment(scrollMenuData, position)

}
