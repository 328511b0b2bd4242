/*
 * Builds one-layout row adapters under the older names. Those names are aliases of BaseAdapter and
 * VH, so the binder passes straight to createItemType.
 */
package app.novel.basic.widget.recycler.factory

import app.base.core.list.adapter.factory.createItemType
import app.novel.basic.widget.recycler.ItemDelegate
import app.novel.basic.widget.recycler.adapter.BaseRecyclerAdapter
import app.novel.basic.widget.recycler.holder.BaseViewHolder

object ItemDelegateFactory {
    fun <T> create(
        layoutId: Int,
        binder: (BaseRecyclerAdapter<T>, BaseViewHolder<T>, T, Int, List<Any?>) -> Unit
    ): ItemDelegate<T> = createItemType(layoutId, binder)
}
