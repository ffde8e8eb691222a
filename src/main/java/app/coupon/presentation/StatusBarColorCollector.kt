package app.coupon.presentation

import androidx.fragment.app.Fragment
import kotlinx.coroutines.flow.FlowCollector

/**
 * Gives the window of [fragment]'s activity each status bar colour that arrives (none before the
 * design settings are known).
 */
internal class StatusBarColorCollector(
    private val fragment: Fragment,
    private val kind: Int
) : FlowCollector<Int?> {
    override suspend fun emit(value: Int?) {
        val color = value ?: return
        @Suppress("DEPRECATION")
        fragment.activity?.window?.statusBarColor = color
    }
}
