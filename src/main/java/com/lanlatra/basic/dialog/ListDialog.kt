/*
 * Shows items as centred text rows; tapping a row calls the click listener with the dialog and its
 * Item. On show, it appends a cancel button once if asked to.
 */
package com.lanlatra.basic.dialog

import android.content.Context
import android.util.TypedValue
import android.widget.TextView
import androidx.core.content.ContextCompat

/** A list of items to pick one from, with an optional cancel button. */
class ListDialog(context: Context, theme: Int) : BaseDialog(context, theme) {

    /**
     * Describes one row. bind copies it onto a text view when the row is added, so later changes
     * to the Item do not reach that row.
     */
    class Item {
        private var textRes = 0
        private var text: String? = null
        private var textColorRes = 0
        private var clickable = true
        private var type = 0
        private var textSize = 0f
        private var tag: Any? = null

        fun setTextRes(res: Int) { textRes = res }
        fun setText(text: String) { this.text = text }
        fun setTextColorRes(res: Int) { textColorRes = res }
        fun setClickable(clickable: Boolean) { this.clickable = clickable }
        fun setType(type: Int) { this.type = type }
        fun setTextSize(size: Float) { textSize = size }
        fun setTag(tag: Any) { this.tag = tag }
        fun getTag(): Any? = tag

        internal fun bind(view: TextView) {
            // Text set directly wins, then the string resource, then empty text.
            view.text = text ?: if (textRes != 0) view.context.getString(textRes) else ""
            if (textColorRes != 0) view.setTextColor(ContextCompat.getColor(view.context, textColorRes))
            // The size is in pixels and applies only when it is above 0.
            if (textSize > 0) view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            view.isClickable = clickable
        }

        internal fun isClickable() = clickable
    }

    private var showCancel = false
    private var onItemClick: ((ListDialog, Item) -> Unit)? = null

    fun setShowCancel(show: Boolean) {
        showCancel = show
    }

    fun addItem(item: Item) {
        val view = addText("")
        item.bind(view)
        // Adds 24 raw pixels above and below, not scaled by density.
        view.setPadding(0, 24, 0, 24)
        if (item.isClickable()) {
            // The listener is read at click time, so setOnItemClickListener may come before or
            // after addItem. The click does not dismiss the dialog.
            view.setOnClickListener { onItemClick?.invoke(this, item) }
        }
    }

    fun setOnItemClickListener(listener: (ListDialog, Item) -> Unit) {
        onItemClick = listener
    }

    override fun show() {
        // The tag lets later shows find the button, so showing again adds no second one. The
        // button lands after every item added before the first show.
        if (showCancel && content.findViewWithTag<TextView>(CANCEL) == null) {
            addButton(context.getString(android.R.string.cancel)) { dismiss() }.tag = CANCEL
        }
        super.show()
    }

    private companion object {
        const val CANCEL = "cancel"
    }
}
