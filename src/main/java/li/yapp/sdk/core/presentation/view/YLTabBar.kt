/*
 * Drives tab navigation for YLMainActivity. setItems stores the navigation items and, when they
 * change, removes tab fragments and resets the selection. selectFragment builds or reuses a tab's
 * fragment and swaps it into the main content area. Both methods derive the fragment tag
 * YLTabBar_<index> from the tab position, which is how fragments are found again later. The
 * selected index lives in a Compose MutableIntState, where -1 means no tab is selected, so
 * anything reading currentTabIndex recomposes when it changes.
 */
package li.yapp.sdk.core.presentation.view

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import li.yapp.sdk.R
import li.yapp.sdk.core.domain.entity.NavigationItem
import li.yapp.sdk.features.webview.presentation.view.YLCustomDetailFragment
import li.yapp.sdk.model.gson.YLCommonEntry
import li.yapp.sdk.routing.FeatureScreenFactory

internal class YLTabBar(
    val activity: YLMainActivity,
    val featureScreenFactory: FeatureScreenFactory,
    val callback: NavigationFragmentCallback
) {

    /**
     * Mutated in place by setItems, never reassigned, so the same list instance always backs the
     * tabs.
     */
    private val navigationItems = arrayListOf<NavigationItem>()
    private val tabIndexState: MutableIntState = mutableIntStateOf(-1)
    val currentTabIndex: MutableIntState get() = tabIndexState

    /**
     * Zero when there are one or no items, so a single destination reports no tab bar height.
     */
    val tabBarHeight: Int
        get() = if (navigationItems.size > 1) {
            activity.resources.getDimensionPixelSize(R.dimen.tabbar_height)
        } else {
            0
        }

    fun selectFragment(tabIndex: Int) {
        val items = navigationItems
        // Out-of-range indexes, and any index when the list is empty, clear the selection; for
        // example, tabIndex 2 with two items sets -1.
        if (tabIndex >= items.size) {
            currentTabIndex.intValue = -1
            return
        }
        val activity = activity
        // Pending transactions are flushed first, so the inclusive pop of every back-stack entry
        // acts on the already committed state.
        val fragmentManager = activity.supportFragmentManager.also {
            it.executePendingTransactions()

            // タブが切り替わる前に、すべてのバックスタックをポップ
            it.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
        val tag = "YLTabBar_$tabIndex"

        // Elvis binds looser than the safe call, so a fragment found by tag is reused unchanged,
        // while only a newly built one is wrapped by NavigationFragment.newInstance; a bare
        // Fragment() is used when the factory returns null.
        val fragment = fragmentManager.findFragmentByTag(tag) ?: (items[tabIndex].let { navigationItem ->
            when (navigationItem.type) {
                NavigationItem.Type.Normal -> {
                    val fragmentFactory = activity.supportFragmentManager.fragmentFactory
                    val entry = YLCommonEntry.makeFakeEntry(
                        activity,
                        navigationItem.destination.url.toString(),
                        navigationItem.destination.mimeType
                    )
                    featureScreenFactory.createFragment(
                        fragmentFactory,
                        entry,
                        bundleOf("NAVIGATION_TITLE" to navigationItem.title)
                    )
                }
                NavigationItem.Type.More -> {
                    YLMoreFragment()
                }
            }
        })?.let {
            NavigationFragment.newInstance(activity.supportFragmentManager, it)
        } ?: Fragment()

        // Only a change of tab swaps fragments; re-selecting the current tab takes the re-tap
        // branch instead.
        if (currentTabIndex.intValue != tabIndex) {
            val currentNavigationFragment = activity.currentContentFragment
            fragmentManager.beginTransaction().apply {
                if (currentNavigationFragment != null) {
                    detach(currentNavigationFragment)
                }
                // fragment initialized before
                if (fragmentManager.findFragmentByTag(tag) != null) {
                    attach(fragment)
                } else {
                    add(R.id.main_activity_content, fragment, tag)
                }
                setTransition(FragmentTransaction.TRANSIT_NONE)
                // Runs once the transaction is applied: the callback gets the new fragment,
                // onPause is called by hand on the outgoing fragment only when it is not a
                // NavigationFragment, and onResume is called on the incoming one.
                runOnCommit {
                    callback.onTabBarFragmentSelected(fragment)
                    if (currentNavigationFragment !is NavigationFragment) {
                        currentNavigationFragment?.onPause()
                    }
                    fragment.onResume()
                }

                commit()
            }
        } else {
            // Re Tap
            // NavigationFragment のトップ要素を表示する
            if (fragment is NavigationFragment) {
                // Returns the tab to its root by popping the NavigationFragment's stack; a
                // YLCustomDetailFragment left on top also gets goBackWebView(true).
                fragment.popAllFragments()
                val currentDetailFragment = fragment.currentContentFragment
                (currentDetailFragment as? YLCustomDetailFragment)?.goBackWebView(true)
            }

        }
        // Stored only after the comparison above, so that comparison still sees the previous tab.
        currentTabIndex.intValue = tabIndex
    }

    /**
     * Replaces the items only when the new list differs by equals. It then synchronously removes
     * fragments tagged with the indices of the new list and resets the selection, and it reselects
     * tab 0 when needed.
     */
    fun setItems(navigationItems: List<NavigationItem>) {
        val oldItems = this.navigationItems
        val isDifferent = oldItems != navigationItems
        val activity = activity
        val hadItems = if (isDifferent) {
            // True only when a non-empty list is being replaced, which later forces tab 0 to be
            // shown again.
            val hadItems = oldItems.isNotEmpty()
            oldItems.clear()
            oldItems.addAll(navigationItems)
            activity.supportFragmentManager.let { fragmentManager ->
                fragmentManager.beginTransaction().also {
                    oldItems.indices.mapNotNull { i ->
                        fragmentManager.findFragmentByTag("YLTabBar_$i")
                    }.forEach { fragment ->
                        it.remove(fragment)
                    }
                }.also {
                    // commitNow completes the removals before selectFragment looks up or re-adds
                    // the same tags.
                    it.commitNow()
                }
            }
            // Resetting to -1 makes selectFragment(0) treat tab 0 as a change; if tab 0 was
            // already selected, it would otherwise take the re-tap path.
            currentTabIndex.intValue = -1
            hadItems
        } else {
            false
        }
        activity.supportFragmentManager.also { fragmentManager ->
            fragmentManager.executePendingTransactions()
        }
        val currentContentFragment = activity.currentContentFragment
        // 次のFragmentが表示されていない場合
        // tabBar が更新されたかつ、以前に item が存在していた場合
        if (currentContentFragment == null || hadItems) {
            selectFragment(0)
        }
    }
}
