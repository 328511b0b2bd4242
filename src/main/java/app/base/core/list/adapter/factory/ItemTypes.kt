/*
 * Builds a one-layout row adapter from a layout id and a bind function.
 */
package app.base.core.list.adapter.factory

import app.base.core.list.adapter.ItemType
import app.base.list.adapter.core.BaseAdapter
import app.base.list.adapter.holder.VH

fun <T> createItemType(layoutId: Int, bind: (BaseAdapter<T>, VH<T>, T, Int, List<Any?>) -> Unit): ItemType<T> =
    ItemType(layoutId, bind)
