/*
 * Loads a video tab's feed and shows it in a two-column grid, with a Compose overlay for loading
 * and errors. onAttach takes the repository from the application component, and onViewCreated
 * starts reloadData. reloadData fetches the data in the view's lifecycle scope, installs a new
 * adapter with a click callback, and updates the Compose state through showState. The click
 * callback reaches onItemClick, which picks the player from the content type and from the tab's
 * YouTube play setting kept in videoData.
 */
package li.yapp.sdk.features.video.presentation.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.video.LoadingScreenContent
import app.video.VideoItemClickReference
import app.video.VideoTabAdapter
import dagger.hilt.internal.GeneratedComponentManager
import di.ApplicationComponent
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import li.yapp.sdk.core.presentation.view.YLBaseFragment
import li.yapp.sdk.core.presentation.view.composable.ErrorScreen
import li.yapp.sdk.core.presentation.view.model.ErrorActionType
import li.yapp.sdk.core.presentation.view.model.ErrorType
import li.yapp.sdk.features.video.data.YLVideoRepository
import li.yapp.sdk.features.video.domain.entry.YLVideoContent
import li.yapp.sdk.features.video.domain.entry.YLVideoData

/**
 * The video tab: the server's video feed in [VideoTabAdapter] (in rows or in a grid, as its
 * header's tabs pick); tapping a video plays it, a video file in [VideoPlayerActivity], a YouTube
 * video (content type "youtube", its src the video id) in [YoutubeVideoPlayerActivity] when the
 * tab plays YouTube in the app, else in the YouTube app (its link).
 */
class YLVideoFragment : YLBaseFragment() {

    private lateinit var repository: YLVideoRepository

    /**
     * Kept from the last successful load, so onItemClick can read the tab's YouTube play type; a
     * later failed load leaves the older data here.
     */
    private var videoData: YLVideoData? = null
    /**
     * Compose state read by stateView, so changing it redraws the overlay; it starts true so the
     * loader shows before the first load.
     */
    private var loading by mutableStateOf(true)
    private var errorType by mutableStateOf<ErrorType?>(null)

    private lateinit var recyclerView: RecyclerView
    private lateinit var stateView: ComposeView

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The application context must be the generated component holder, or this cast fails at
        // attach.
        val component = (context.applicationContext as GeneratedComponentManager<*>).generatedComponent() as ApplicationComponent
        repository = component.ylVideoRepository.get()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        recyclerView = RecyclerView(context).apply {
            layoutManager = GridLayoutManager(context, 2).apply {
                // The header and the rows of the list take the whole width, the grid's cells half.
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        // Before any adapter is set, every position spans both columns.
                        val adapter = adapter as? VideoTabAdapter ?: return 2
                        val isVideo = adapter.getItemViewType(position) == VideoTabAdapter.TYPE_VIDEO
                        // Example: with GRID selected a video spans 1 of 2 columns, so two videos
                        // sit side by side, while the header spans 2; with LIST every row spans 2.
                        return if (isVideo && adapter.selectedStyle == YLVideoData.Style.GRID) 1 else 2
                    }
                }
            }
        }
        // The loading indicator while the feed loads, the error screen when it fails.
        stateView = ComposeView(context).apply {
            setContent {
                // The callers of showState never set loading and an error together, so at most one
                // of these shows.
                if (loading) LoadingScreenContent.THEMED_INSTANCE.invoke(currentComposer, 0)
                errorType?.let { ErrorScreen(Modifier.fillMaxSize(), it, ErrorActionType.Reload { reloadData() }) }
            }
        }
        return FrameLayout(context).apply {
            // The overlay is added after the list, so it is drawn above the list while visible.
            addView(recyclerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            addView(stateView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        reloadData()
    }

    override fun reloadData() {
        showState(loading = true, errorType = null)
        // Scoped to the view's lifecycle, so a load still running when the view is destroyed is
        // cancelled before it touches the old views.
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val data = repository.getVideoData(tabbarLink.href)
                videoData = data
                @Suppress("UNCHECKED_CAST")
                val onItemClick = VideoItemClickReference(
                    1, 0, YLVideoFragment::class.java, this@YLVideoFragment, "onItemClick",
                    "onItemClick(Lli/yapp/sdk/features/video/domain/entry/YLVideoContent;)V",
                ) as (YLVideoContent) -> Unit
                // A new adapter is made on each load, so the span lookup reads the selected style
                // of the current adapter.
                recyclerView.adapter = VideoTabAdapter(data, onItemClick)
                showState(loading = false, errorType = null)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                showState(loading = false, errorType = ErrorType.fromNetWorkError(e))
            }
        }
    }

    private fun showState(loading: Boolean, errorType: ErrorType?) {
        this.loading = loading
        this.errorType = errorType
        // The overlay view is hidden once neither state is set, leaving the list in view.
        stateView.isVisible = loading || errorType != null
    }

    private fun onItemClick(content: YLVideoContent) {
        // Example: any content type other than "youtube" plays in VideoPlayerActivity, using src
        // or, when src is empty, the entry's link. A "youtube" video with IN_APP plays src as the
        // id inside the app. A "youtube" video otherwise sends its link to an app that views it.
        val intent = when {
            content.contentType != "youtube" ->
                VideoPlayerActivity.createIntent(requireContext(), content.src.ifEmpty { content.uri.toString() }, content.title)
            videoData?.youtubePlayType == YLVideoData.YoutubePlayType.IN_APP ->
                YoutubeVideoPlayerActivity.createIntent(requireContext(), content.src, content.title)
            else -> Intent(Intent.ACTION_VIEW, content.uri)
        }
        startActivity(intent)
    }

    companion object {
        /** The way the list's click reference ([VideoItemClickReference]) reaches [onItemClick]. */
        @JvmStatic
        fun `_access$onItemClick`(fragment: YLVideoFragment, content: YLVideoContent) {
            fragment.onItemClick(content)
        }
    }
}
