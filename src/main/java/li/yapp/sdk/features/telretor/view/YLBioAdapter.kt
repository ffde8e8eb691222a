package li.yapp.sdk.features.telretor.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import li.yapp.sdk.R
import li.yapp.sdk.features.telretor.data.YLBioNormalCell

/**
 * The cells of a profile or PR page; a tap on a row runs its cell's click.
 */
class YLBioAdapter(context: Context) :
    ListAdapter<YLBioNormalCell, YLBioAdapter.ViewHolder>(DIFF) {

    private val inflater = LayoutInflater.from(context)

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.title)!!
        val summary: TextView = view.findViewById(R.id.summary)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(inflater.inflate(R.layout.cell_bio_normal, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val cell = getItem(position)
        holder.title.text = cell.title
        holder.summary.text = cell.summary
        holder.summary.visibility = if (cell.summary.isEmpty()) View.GONE else View.VISIBLE
        holder.itemView.setOnClickListener { cell.onClick() }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<YLBioNormalCell>() {
            override fun areItemsTheSame(oldItem: YLBioNormalCell, newItem: YLBioNormalCell) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: YLBioNormalCell, newItem: YLBioNormalCell) = oldItem == newItem
        }
    }
}
