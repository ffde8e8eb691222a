package app.video

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.lambda.dispatch.ClickHandler
import li.yapp.sdk.R
import li.yapp.sdk.databinding.ViewVideoHeaderTabBinding
import li.yapp.sdk.features.video.domain.entry.YLVideoContent
import li.yapp.sdk.features.video.domain.entry.YLVideoData

/**
 * The list of a video tab: its header (the style tabs, or the number of videos; none when the
 * tab hides it), then a cell per video; a tapped cell goes to [onVideoClick].
 */
class VideoTabAdapter(
    private val data: YLVideoData,
    @JvmField val onVideoClick: (YLVideoContent) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** The style the videos are laid out in; a tab without one shows the list. */
    @JvmField
    var selectedStyle: YLVideoData.Style =
        if (data.style == YLVideoData.Style.UNDEFINED) YLVideoData.Style.LIST else data.style

    private val headerCount get() = if (data.headerVisible) 1 else 0

    class HeaderViewHolder(val binding: ViewVideoHeaderTabBinding) : RecyclerView.ViewHolder(binding.root)

    class VideoViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.video_title)!!
    }

    override fun getItemCount() = headerCount + data.list.size

    override fun getItemViewType(position: Int) = if (position < headerCount) TYPE_HEADER else TYPE_VIDEO

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_HEADER) {
            HeaderViewHolder(ViewVideoHeaderTabBinding.inflate(inflater, parent, false))
        } else {
            VideoViewHolder(inflater.inflate(R.layout.cell_video, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is HeaderViewHolder -> bindHeader(holder.binding)
            is VideoViewHolder -> {
                val content = data.list[position - headerCount]
                holder.title.text = content.title
                holder.itemView.setOnClickListener(ClickHandler(11, this, content))
            }
        }
    }

    private fun bindHeader(binding: ViewVideoHeaderTabBinding) {
        val showsCount = data.headerType == YLVideoData.HeaderType.VIDEO_COUNTS
        binding.videoCount.isVisible = showsCount
        binding.videoCount.text = binding.root.resources.getString(R.string.video_count, data.list.size)
        binding.tabs.forEachIndexed { position, tab ->
            tab.isVisible = !showsCount
            // The tab at a position picks the style of that ordinal; picking the shown one does
            // nothing.
            tab.setOnClickListener(ViewClickListener(position, this, binding))
        }
        selectTab(binding, null)
    }

    /** Lays the videos out in [style] and marks its tab. */
    fun applyStyle(binding: ViewVideoHeaderTabBinding, style: YLVideoData.Style) {
        selectedStyle = style
        selectTab(binding, style)
    }

    /** Marks the tab of [style] (null: the selected style) as selected. */
    fun selectTab(binding: ViewVideoHeaderTabBinding, style: YLVideoData.Style?) {
        val shown = style ?: selectedStyle
        binding.tabs.forEachIndexed { position, tab -> tab.isSelected = YLVideoData.Style.entries[position] == shown }
    }

    companion object {
        const val TYPE_HEADER = 0
        const val TYPE_VIDEO = 1
    }
}
