/*
 * Gives VH the name BaseViewHolder, so holders of either name are interchangeable.
 */
package app.novel.basic.widget.recycler.holder

typealias BaseViewHolder<T> = app.base.list.adapter.holder.VH<T>
