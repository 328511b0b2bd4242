/*
 * Lays out a dialog's content as a padded vertical LinearLayout. addText and addButton create
 * views and append them in the order they are called.
 */
package com.lanlatra.basic.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

/** A dialog whose content is a vertical list of views built in code. */
open class BaseDialog(context: Context, theme: Int) : Dialog(context, theme) {

    val content = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        // This is 16 dp in pixels; at density 2 it gives 32 px on each side.
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
    }

    init {
        setContentView(content)
    }

    fun addText(text: CharSequence, size: Float = 15f) = TextView(context).apply {
        this.text = text
        textSize = size
        gravity = Gravity.CENTER
        content.addView(this)
    }

    fun addButton(text: CharSequence, parent: LinearLayout = content, onClick: () -> Unit) = Button(context).apply {
        this.text = text
        setOnClickListener { onClick() }
        // In the main column a button fills the width. In a horizontal row, width 0 with weight 1
        // makes the buttons share the row equally.
        val width = if (parent === content) LinearLayout.LayoutParams.MATCH_PARENT else 0
        parent.addView(this, LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
    }
}
