/*
 * Supplies ViewPager2 pages for a scroll menu that does not loop. The page count equals the menu's
 * item count, and the owning YLScrollMenuFragment builds the page fragment for each position.
 */
package li.yapp.sdk.features.scrollmenu.presentation.view

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import li.yapp.sdk.features.scrollmenu.domain.entity.ScrollMenuData

internal class ScrollMenuAdapter(
    private val scrollMenuData: ScrollMenuData,
    private val scrollMenuFragment: YLScrollMenuFragment,
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(
    fragmentManager,
    lifecycle,
) {

    override fun createFragment(position: Int): Fragment =
        scrollMenuFragment.createPageFragment(scrollMenuData, position)

    override fun getItemCount(): Int = scrollMenuData.items.size

}
