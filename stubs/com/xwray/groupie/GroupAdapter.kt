// Stand-in for the Groupie library's GroupAdapter (com.github.lisawray.groupie, not on Maven
// Central): a RecyclerView adapter over a flat list of items, each with its own layout and span.
package com.xwray.groupie

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

open class GroupAdapter<VH : GroupieViewHolder> : RecyclerView.Adapter<VH>() {
    private val items = mutableListOf<Item<VH>>()

    /** The span count of a grid that shows these items. */
    var spanCount: Int = 1

    val spanSizeLookup: GridLayoutManager.SpanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int) = items[position].getSpanSize(spanCount, position)
    }

    @Suppress("UNCHECKED_CAST")
    fun addAll(groups: Collection<Item<*>>) {
        val start = items.size
        items.addAll(groups.map { it as Item<VH> })
        notifyItemRangeInserted(start, groups.size)
    }

    fun getItem(position: Int): Item<VH> = items[position]

    override fun getItemCount() = items.size

    // the layout id is the view type, so items of one layout share their view holders
    override fun getItemViewType(position: Int) = items[position].layout

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val item = items.first { it.layout == viewType }
        return item.createViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        items[position].bind(holder, position)
    }
}
