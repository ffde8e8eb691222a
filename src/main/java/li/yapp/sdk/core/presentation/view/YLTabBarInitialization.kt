package li.yapp.sdk.core.presentation.view

/**
 * Marks the tab of the fragment shown in the main container as selected when no tab is, as after
 * the activity is created again with its fragments restored.
 */
internal fun YLTabBar.initBottomNavigationIfUnspecified() {
    if (currentTabIndex.intValue != -1) return
    val fragmentManager = activity.supportFragmentManager
    val current = activity.currentContentFragment ?: return
    generateSequence(0) { it + 1 }
        .map { index -> index to fragmentManager.findFragmentByTag("YLTabBar_$index") }
        .takeWhile { (_, fragment) -> fragment != null }
        .firstOrNull { (_, fragment) -> fragment === current }
        ?.let { (index, _) -> currentTabIndex.intValue = index }
}
