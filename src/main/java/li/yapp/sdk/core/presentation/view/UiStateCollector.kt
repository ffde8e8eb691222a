package li.yapp.sdk.core.presentation.view

import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import kotlinx.coroutines.flow.FlowCollector
import li.yapp.sdk.core.presentation.viewmodel.YLMainViewModel

/**
 * Lays the main screen out for each UI state: the tab bar takes [mainTabBarHeight] under the main
 * content, and under the music player [musicPlayerTabBarHeight] less the part the opening player
 * covers. The tab bar is hidden while the soft keyboard is up; the minimized player stands above it.
 */
internal class UiStateCollector(
    private val activity: YLMainActivity,
    private val mainTabBarHeight: Int,
    private val musicPlayerTabBarHeight: Int,
) : FlowCollector<YLMainViewModel.UiState> {
    override suspend fun emit(value: YLMainViewModel.UiState) {
        val binding = activity.binding
        // A single item shows no bar.
        val hasTabBar = activity.viewModel.tabBarItems.value.size > 1
        val (visibleRatio, height) = when (value) {
            is YLMainViewModel.UiState.Content.Main ->
                (if (!value.showSoftKeyboard) 1f else 0f) to mainTabBarHeight
            is YLMainViewModel.UiState.Content.MusicPlayer ->
                (if (value.isVisible) 1f - value.completelyHeight else 0f) to musicPlayerTabBarHeight
            else -> 0f to 0
        }
        binding.tabbar.visibility = if (hasTabBar && visibleRatio > 0f) View.VISIBLE else View.GONE
        binding.tabbar.alpha = visibleRatio
        binding.tabbar.layoutParams = binding.tabbar.layoutParams.apply { this.height = height }
        // The minimized player stands above the tab bar.
        activity.musicPlayerContainerView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            bottomMargin = if (value is YLMainViewModel.UiState.Content.Main && value.isVisible && binding.tabbar.visibility == View.VISIBLE) mainTabBarHeight else 0
        }
    }
}
