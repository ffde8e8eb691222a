package li.yapp.sdk.core.presentation.view

import android.view.View
import kotlinx.coroutines.flow.FlowCollector
import li.yapp.sdk.core.presentation.viewmodel.YLMainViewModel

/**
 * Lays the main screen out for each UI state: the tab bar takes [mainTabBarHeight] under the main
 * content, and under the music player [musicPlayerTabBarHeight] less the part the opening player
 * covers. The tab bar is hidden while the content is hidden or the soft keyboard is up.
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
                (if (value.isVisible && !value.showSoftKeyboard) 1f else 0f) to mainTabBarHeight
            is YLMainViewModel.UiState.Content.MusicPlayer ->
                (if (value.isVisible) 1f - value.completelyHeight else 0f) to musicPlayerTabBarHeight
            else -> 0f to 0
        }
        binding.tabbar.visibility = if (hasTabBar && visibleRatio > 0f) View.VISIBLE else View.GONE
        binding.tabbar.alpha = visibleRatio
        binding.tabbar.layoutParams = binding.tabbar.layoutParams.apply { this.height = height }
        binding.mainActivityContent.visibility =
            if (value is YLMainViewModel.UiState.Content.Main && !value.isVisible) View.INVISIBLE else View.VISIBLE
    }
}
