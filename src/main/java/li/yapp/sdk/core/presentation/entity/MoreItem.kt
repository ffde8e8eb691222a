package li.yapp.sdk.core.presentation.entity

import li.yapp.sdk.core.domain.entity.Icon
import li.yapp.sdk.core.domain.entity.NavigationItem

/**
 * A row of the More screen: one tab that did not fit in the tab bar.
 */
data class MoreItem(
    val title: String?,
    val icon: Icon,
    val navigationItem: NavigationItem,
)
