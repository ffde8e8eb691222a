/*
 * A ListAdapter of photo page cells, each shown as a centre-cropped picture 120 dp high and loaded
 * with Glide. The ViewHolder keeps the click callback for the listener set on each bind.
 */
package li.yapp.sdk.features.photo.presentation.view.adapter

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.video.ViewClickListener
import com.bumptech.glide.Glide
import li.yapp.sdk.features.photo.domain.entity.YLPhotoDetailCell

/**
 * The grid of a photo page: each photo's picture; a tap hands the photo and its position to
 * [onItemClick] (kind 1 of ViewClickListener).
 */
class GridPhotoAdapter(
    private val onItemClick: (YLPhotoDetailCell, Int) -> Unit,
) : ListAdapter<YLPhotoDetailCell, GridPhotoAdapter.ViewHolder>(object : DiffUtil.ItemCallback<YLPhotoDetailCell>() {
    /**
     * Two cells are the same photo when their ids match. Their contents match only when all five
     * data-class fields are equal, so a changed title or summary rebinds the existing row.
     */
    override fun areItemsTheSame(oldItem: YLPhotoDetailCell, newItem: YLPhotoDetailCell) = oldItem.id == newItem.id
    override fun areContentsTheSame(oldItem: YLPhotoDetailCell, newItem: YLPhotoDetailCell) = oldItem == newItem
}) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // 120 dp in pixels, truncated; for example, 360 at density 3.0.
        val size = (120 * parent.context.resources.displayMetrics.density).toInt()
        val image = ImageView(parent.context).apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size)
        }
        return ViewHolder(image, onItemClick)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val cell = getItem(position)
        holder.image.contentDescription = cell.title
        Glide.with(holder.image).load(cell.content.src).into(holder.image)
        // Rebuilt on each bind with the holder, the cell and the position at bind time.
        holder.itemView.setOnClickListener(ViewClickListener(holder, cell, position))
    }

    class ViewHolder(
        val image: ImageView,
        @JvmField val onItemClick: (YLPhotoDetailCell, Int) -> Unit,
    ) : RecyclerView.ViewHolder(image)
}
