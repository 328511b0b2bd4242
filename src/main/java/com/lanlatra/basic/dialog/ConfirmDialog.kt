/*
 * Builds a title, a tips line and a row holding the cancel and then the confirm button, in the
 * order the fields initialise.
 */
package com.lanlatra.basic.dialog

import android.content.Context
import android.widget.LinearLayout

/** A question with a title, a line of tips, and confirm / cancel buttons. */
open class ConfirmDialog(context: Context, theme: Int) : BaseDialog(context, theme) {

    private val titleView = addText("", 17f)
    private val tipsView = addText("")
    private val buttons = LinearLayout(context).also { content.addView(it) }
    private var onCancel: () -> Unit = { dismiss() }
    private var onConfirm: () -> Unit = { dismiss() }
    /**
     * The button lambdas read onCancel and onConfirm only when clicked, so the setters below take
     * effect even after the buttons exist. Both actions default to dismiss.
     */
    val cancelButton = addButton("", buttons) { onCancel() }
    val confirmButton = addButton("", buttons) { onConfirm() }

    /**
     * For a String argument this overload is chosen over Dialog.setTitle(CharSequence), so it
     * fills the title view.
     */
    fun setTitle(title: String) {
        titleView.text = title
    }

    fun setTipsText(text: String) {
        tipsView.text = text
    }

    fun setConfirmText(text: String) {
        confirmButton.text = text
    }

    fun setCancelText(text: String) {
        cancelButton.text = text
    }

    fun setOnConfirmClickListener(listener: () -> Unit) {
        onConfirm = listener
    }

    fun setOnCancelClickListener(listener: () -> Unit) {
        onCancel = listener
    }
}
