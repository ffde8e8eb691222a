/*
 * Binds a mixed list of profile and PR page cells into two kinds of row, chosen per item.
 * getItemViewType picks the kind from the cell's class, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder casts the cell back and fills the row. A like cell is bound through
 * its generated binding, and any other cell through two looked-up text views. So the list may hold
 * only YLBioLikeCell and YLBioNormalCell items. List updates go through DIFF, which treats equal
 * cells as the same entry.
 */
package li.yapp.sdk.features.telretor.view

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.lambda.dispatch.ClickHandler
import li.yapp.sdk.R
import li.yapp.sdk.databinding.CellBioLikeBinding
import li.yapp.sdk.features.telretor.data.YLBioLikeCell
import li.yapp.sdk.features.telretor.data.YLBioNormalCell

/**
 * The cells of a profile or PR page ([YLBioNormalCell] rows and [YLBioLikeCell] likes); a tap on
 * a row, or on a like's image, runs its cell's click.
 */
class YLBioAdapter(context: Context) :
    ListAdapter<Any, RecyclerView.ViewHolder>(DIFF) {

    private val inflater = LayoutInflater.from(context)

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        // The !! makes a layout without this id fail when the holder is created, not later when it
        // is bound.
        val title: TextView = view.findViewById(R.id.title)!!
        val summary: TextView = view.findViewById(R.id.summary)!!
    }

    class LikeViewHolder(val binding: CellBioLikeBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Any item that is not a like cell counts as a normal cell, and onBindViewHolder then casts it
     * to YLBioNormalCell, so another type fails at bind time.
     */
    override fun getItemViewType(position: Int) = if (getItem(position) is YLBioLikeCell) TYPE_LIKE else TYPE_NORMAL

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        if (viewType == TYPE_LIKE) LikeViewHolder(CellBioLikeBinding.inflate(inflater, parent, false))
        else ViewHolder(inflater.inflate(R.layout.cell_bio_normal, parent, false))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is LikeViewHolder) {
            val cell = getItem(position) as YLBioLikeCell
            val binding = holder.binding
            binding.title.text = cell.title
            // The listener is set again on every bind, so a recycled holder runs the click of the
            // cell it shows now.
            binding.likeImage.setOnClickListener(ClickHandler(1, binding, cell))
            return
        }
        holder as ViewHolder
        val cell = getItem(position) as YLBioNormalCell
        holder.title.text = cell.title
        holder.summary.text = cell.summary
        // An empty summary is hidden, and VISIBLE is set otherwise because a recycled holder may
        // still be GONE from an earlier cell.
        holder.summary.visibility = if (cell.summary.isEmpty()) View.GONE else View.VISIBLE
        holder.itemView.setOnClickListener { cell.onClick() }
    }

    private companion object {
        const val TYPE_NORMAL = 0
        const val TYPE_LIKE = 1

        // The cells are data classes: equal cells are the same entry with the same content.
        val DIFF = object : DiffUtil.ItemCallback<Any>() {
            override fun areItemsTheSame(oldItem: Any, newItem: Any) = oldItem == newItem
            @SuppressLint("DiffUtilEquals")
            override fun areContentsTheSame(oldItem: Any, newItem: Any) = oldItem == newItem
        }
    }
}
