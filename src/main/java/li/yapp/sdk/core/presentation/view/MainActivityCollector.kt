package li.yapp.sdk.core.presentation.view

import kotlinx.coroutines.flow.FlowCollector
import li.yapp.sdk.core.domain.entity.NavigationItem

/**
 * The main screen's collectors, one per kind: 0 hands the tab bar items to the tab bar, 1 shows
 * the snackbar of a failed tab bar request.
 */
internal class MainActivityCollector(
    private val activity: YLMainActivity,
    private val kind: Int,
) : FlowCollector<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> activity.tabBar?.setItems(value as List<NavigationItem>)
            else -> activity.showTabBarInfoFailureSnackBar()
        }
    }
}
