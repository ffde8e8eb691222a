package li.yapp.sdk.features.ebook.presentation.view.composable

import li.yapp.sdk.core.domain.entity.StatusBarStyleType

/**
 * Whether the status bar is shown; only Shown carries a style.
 */
sealed class StatusBarState {
    data class Shown(
        val style: StatusBarStyleType
    ) : StatusBarState()
    data object Hidden : StatusBarState()
}
