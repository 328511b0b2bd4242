/*
 * Gives BaseAdapter the name BaseRecyclerAdapter; code using either name shares one type.
 */
package app.novel.basic.widget.recycler.adapter

typealias BaseRecyclerAdapter<T> = app.base.list.adapter.core.BaseAdapter<T>
