// Stand-in for the Groupie library's databinding BindableItem: an item whose view is bound
// through a binding object of its layout (made once per view and kept in the view's tag).
package com.xwray.groupie.databinding

import android.view.View
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item

abstract class BindableItem<T : Any> : Item<GroupieViewHolder>() {

    /** Makes the binding of this item's layout from its inflated root view. */
    protected abstract fun initializeViewBinding(view: View): T

    abstract fun bind(viewBinding: T, position: Int)

    override fun createViewHolder(itemView: View): GroupieViewHolder {
        itemView.tag = initializeViewBinding(itemView)
        return GroupieViewHolder(itemView)
    }

    @Suppress("UNCHECKED_CAST")
    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        bind(viewHolder.itemView.tag as T, position)
    }
}
