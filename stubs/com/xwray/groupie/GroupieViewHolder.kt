// Stand-in for the Groupie library's GroupieViewHolder: the view holder of one item.
package com.xwray.groupie

import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class GroupieViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val root: View get() = itemView
}
