/*
 * Gives SingleTypeAdapter the name ItemDelegate, so both names mean one class.
 */
package app.novel.basic.widget.recycler

typealias ItemDelegate<T> = app.base.list.adapter.SingleTypeAdapter<T>
