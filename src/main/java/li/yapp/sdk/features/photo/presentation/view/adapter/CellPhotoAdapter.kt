/*
 * Builds each grid cell in code as a vertical LinearLayout holding a fixed-height picture and a
 * one-line title, and loads the picture with Glide. The ViewHolder keeps the click callback. The
 * list is fixed at construction, so a new feed needs a new adapter.
 */
package li.yapp.sdk.features.photo.presentation.view.adapter

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.lambda.dispatch.ClickHandler
import com.bumptech.glide.Glide
import li.yapp.sdk.features.photo.domain.entity.YLPhotoCell

/**
 * The cells of a photo tab's grid: each photo's picture over its title; a tap hands the cell to
 * [onItemClick].
 */
class CellPhotoAdapter(
    private val cells: List<YLPhotoCell>,
    private val onItemClick: (YLPhotoCell) -> Unit,
) : RecyclerView.Adapter<CellPhotoAdapter.ViewHolder>() {

    override fun getItemCount(): Int = cells.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val context = parent.context
        // 120 dp in pixels, truncated: at density 2.0 this is 240, and at 2.625 it is 315.
        val size = (120 * context.resources.displayMetrics.density).toInt()
        val view = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            addView(ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }, ViewGroup.LayoutParams.MATCH_PARENT, size)
            addView(TextView(context).apply { gravity = Gravity.CENTER; maxLines = 1 })
        }
        return ViewHolder(view, onItemClick)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val cell = cells[position]
        holder.bind(cell)
        // A new listener is set on each bind so that a recycled view carries the cell now at this
        // position.
        holder.itemView.setOnClickListener(ClickHandler(16, holder, cell))
    }

    class ViewHolder(itemView: View, private val onClick: (YLPhotoCell) -> Unit) : RecyclerView.ViewHolder(itemView) {
        /**
         * Relies on the child order built in onCreateViewHolder: the picture at index 0 and the
         * title at index 1.
         */
        private val image = (itemView as ViewGroup).getChildAt(0) as ImageView
        private val title = (itemView as ViewGroup).getChildAt(1) as TextView

        fun bind(cell: YLPhotoCell) {
            title.text = cell.title
            image.contentDescription = cell.title
            // Loading into the same ImageView replaces any load still pending for it, so a
            // recycled cell does not end up with an earlier picture.
            Glide.with(image).load(cell.content.src).into(image)
        }

        fun onItemClick(cell: YLPhotoCell) {
            onClick(cell)
        }
    }
}
