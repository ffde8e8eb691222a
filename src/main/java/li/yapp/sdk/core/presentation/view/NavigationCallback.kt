package li.yapp.sdk.core.presentation.view

/**
 * What a screen's navigation bar hears from the fragments it shows.
 */
interface NavigationCallback {
    fun onRequestScrollToTop()

    fun onScreenLabelChanged(screenLabel: String)
}
