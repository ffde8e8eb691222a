// Stand-in for the Groupie library's Item: one row of a GroupAdapter with its layout.
package com.xwray.groupie

import android.view.View

abstract class Item<VH : GroupieViewHolder> {
    abstract val layout: Int

    abstract fun createViewHolder(itemView: View): VH

    abstract fun bind(viewHolder: VH, position: Int)

    /** The spans of a grid row this item takes: all of them unless an item says otherwise. */
    open fun getSpanSize(spanCount: Int, position: Int) = spanCount
}
