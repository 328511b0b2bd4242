/*
 * Gives SingleTypeAdapter the second name ItemType, for one-layout list rows.
 */
package app.base.core.list.adapter

typealias ItemType<T> = app.base.list.adapter.SingleTypeAdapter<T>
