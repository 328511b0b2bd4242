/*
 * Holds items of mixed kinds. It gets each row's view type from getItemType, then takes that row's
 * layout and bind function from the binder map, so setItemBinders must run before any row is
 * created. The default getItemType returns 0 for every item.
 */
package app.base.list.adapter

import app.base.list.adapter.core.BaseAdapter
import app.base.list.adapter.holder.VH

/** Rows of several kinds: getItemType maps an item to the key of its ItemBinder. */
open class MultiTypeAdapter : BaseAdapter<Any>() {

    class ItemBinder<T>(val layoutRes: Int, val bind: (BaseAdapter<*>, VH<*>, T, Int) -> Unit)

    private var binders: Map<Int, ItemBinder<*>> = emptyMap()

    fun setItemBinders(binders: Map<Int, ItemBinder<*>>) {
        this.binders = binders
    }

    open fun getItemType(item: Any): Int = 0

    fun setData(list: List<Any?>) {
        items = list.filterNotNull().toMutableList()
        notifyDataSetChanged()
    }

    /**
     * Nulls are dropped before counting. Example: with 3 items, adding [a, null, b] appends 2 rows
     * and notifies an insertion of 2 at position 3.
     */
    fun addData(list: List<Any?>) {
        val start = items.size
        items.addAll(list.filterNotNull())
        notifyItemRangeInserted(start, items.size - start)
    }

    override fun getItemViewType(position: Int) = getItemType(items[position])

    /**
     * getValue throws NoSuchElementException when no binder was set for the view type.
     */
    override fun getLayoutRes(viewType: Int) = binders.getValue(viewType).layoutRes

    override fun onBindViewHolder(holder: VH<Any>, position: Int) {
        @Suppress("UNCHECKED_CAST")
        val binder = binders.getValue(holder.itemViewType) as ItemBinder<Any>
        binder.bind(this, holder, items[position], position)
    }
}
