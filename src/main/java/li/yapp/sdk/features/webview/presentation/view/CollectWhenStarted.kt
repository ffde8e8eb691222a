/*
 * Keeps the toolbar's top margin and the status bar color in step with the view model's design
 * settings. Collection restarts each time the fragment reaches STARTED and is cancelled when it
 * drops below.
 */
package li.yapp.sdk.features.webview.presentation.view

import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

class CollectWhenStarted {
    suspend operator fun invoke(owner: YLCustomDetailFragment) {
        owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            owner.viewModel.designSettings.collect {
                // Null settings are skipped, so the toolbar and status bar keep their previous
                // look.
                if (it == null) {
                    return@collect
                }
                owner.toolbar?.apply {
                    // A top inset of zero leaves the toolbar's layout params alone. Otherwise, for
                    // example with top = 48, the toolbar gets wrap-content params with a top
                    // margin of 48, and the settings are stored on it.
                    if (it.layoutIncludingInsets.top != 0) {
                        layoutParams = (FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.WRAP_CONTENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT
                        )).also { params ->
                            params.topMargin = it.layoutIncludingInsets.top
                        }
                        layoutIncludingInsets = it
                    }
                }

                // The color is read from the state's current value, not from the emitted item.
                // FEED pages use the feed color and every other page type uses the static page
                // color. A missing color is passed on as an empty string.
                val backgroundColor = when (owner.pageType) {
                    YLPageType.FEED -> owner.viewModel.designSettings.value?.feed?.navigationBarBackgroundColor
                        .orEmpty()
                    else -> owner.viewModel.designSettings.value?.staticPage?.navigationBarBackgroundColor
                        .orEmpty()
                }
                owner.activityHelper.setStatusBarColor(backgroundColor)
            }
        }
    }
}
