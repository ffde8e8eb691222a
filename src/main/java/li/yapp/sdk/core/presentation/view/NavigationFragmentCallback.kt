package li.yapp.sdk.core.presentation.view

import androidx.fragment.app.Fragment

/**
 * Told by the tab bar when a tab's fragment has been selected and shown.
 */
interface NavigationFragmentCallback {
    fun onTabBarFragmentSelected(fragment: Fragment)
}
