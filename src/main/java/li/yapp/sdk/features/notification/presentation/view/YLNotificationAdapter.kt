/*
 * Binds notification cells to rows of cell_notification and shows an unread marker for each cell
 * whose item is not in readItems. The owner replaces cells and readItems as wholes and then calls
 * notifyDataSetChanged; nothing here diffs the lists or sends notifications of its own.
 */
package li.yapp.sdk.features.notification.presentation.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import li.yapp.sdk.R
import li.yapp.sdk.features.notification.domain.entity.NotificationItem
import li.yapp.sdk.features.notification.presentation.entity.YLNotificationCell

/**
 * The rows of the notification list: date, title and text of each notification, marked while it
 * is unread. A tap hands the cell to [onClickCell].
 */
class YLNotificationAdapter(
    private val onClickCell: (YLNotificationCell) -> Unit,
) : RecyclerView.Adapter<YLNotificationAdapter.ViewHolder>() {

    /**
     * Replaced as a whole by the list screen, and read directly by getItemCount and binding, so it
     * should change only together with a notify call.
     */
    var cells: MutableList<YLNotificationCell> = mutableListOf()

    /**
     * Membership uses NotificationItem's equals; an item in this set hides its row's unread
     * marker.
     */
    var readItems: Set<NotificationItem> = emptySet()

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        // requireViewById throws IllegalArgumentException if the layout lacks the id, so a layout
        // change fails when the holder is created rather than at bind.
        val unread: TextView = view.requireViewById(R.id.notification_unread)
        val date: TextView = view.requireViewById(R.id.notification_date)
        val title: TextView = view.requireViewById(R.id.notification_title)
        val body: TextView = view.requireViewById(R.id.notification_body)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.cell_notification, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val cell = cells[position]
        holder.unread.visibility = if (cell.item in readItems) View.GONE else View.VISIBLE
        // A null date shows as an empty string.
        holder.date.text = cell.dateString.orEmpty()
        holder.title.text = cell.item.title
        holder.title.visibility = cell.titleVisibility
        holder.body.text = cell.item.summary
        holder.body.visibility = cell.bodyVisibility
        // The listener is set again on every bind so that a recycled row calls back with the cell
        // now bound to it.
        holder.itemView.setOnClickListener { onClickCell(cell) }
    }

    override fun getItemCount(): Int = cells.size
}
