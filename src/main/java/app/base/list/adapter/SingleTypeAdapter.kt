package app.base.list.adapter

import app.base.list.adapter.core.BaseAdapter
import app.base.list.adapter.holder.VH

/** Rows of one layout; bind gets the adapter, holder, item, position and payloads. */
open class SingleTypeAdapter<T>(
    private val layoutId: Int,
    private val bind: (BaseAdapter<T>, VH<T>, T, Int, List<Any?>) -> Unit
) : BaseAdapter<T>() {

    /**
     * The given list itself becomes the items, so later changes to it appear once the adapter is
     * notified.
     */
    fun setList(list: MutableList<T>) {
        items = list
        notifyDataSetChanged()
    }

    override fun getLayoutRes(viewType: Int) = layoutId

    /** The layout is the view type, so lists that share a view pool get back only rows of their own layout. */
    override fun getItemViewType(position: Int) = layoutId

    override fun onBindViewHolder(holder: VH<T>, position: Int) {
        // Payloads are always empty, since this overload of onBindViewHolder receives none.
        bind(this, holder, items[position], position, emptyList())
    }
}
