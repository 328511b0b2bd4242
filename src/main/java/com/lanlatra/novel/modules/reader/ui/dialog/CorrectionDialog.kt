/*
 * Builds an error report dialog: a header with the book and chapter, one radio button per tag with
 * the chosen tag first and checked, and a reason field. Submitting passes the reason, the checked
 * tag's name and its type to onSubmit, then dismisses the dialog. Night mode picks the dialog
 * style.
 */
package com.lanlatra.novel.modules.reader.ui.dialog

import android.content.Context
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import com.lanlatra.basic.dialog.BaseDialog
import com.lanlatra.basic.util.NightModeUtils
import com.lanlatra.novel.modules.reader.bean.CorrectTag
import com.lanlatra.simple_skin_lib.R

/** Asks what is wrong with a chapter: one of tags (tag picked first) and a reason; submit hands them on. */
class CorrectionDialog(
    context: Context,
    tags: List<CorrectTag>,
    tag: CorrectTag,
    bookTitle: String,
    chapterName: String?,
    onSubmit: (reason: String, cn: String, type: Int) -> Unit
) : BaseDialog(context, if (NightModeUtils.isNight(context)) R.style.AppTheme_Dialog_Night else R.style.AppTheme_Dialog) {

    val tagGroup = RadioGroup(context)
    val reasonInput = EditText(context)

    init {
        addText("《$bookTitle》${chapterName.orEmpty()}", 17f)
        (listOf(tag) + tags.filter { it.type != tag.type }).forEach {
            tagGroup.addView(RadioButton(context).apply { text = it.getName(); this.tag = it; isChecked = it === tag })
        }
        content.addView(tagGroup)
        reasonInput.hint = "请描述问题"
        content.addView(reasonInput)
        addButton("提交") {
            // Reads the checked button's CorrectTag back from its view tag.
            val picked = (0 until tagGroup.childCount).map { tagGroup.getChildAt(it) as RadioButton }.first { it.isChecked }.tag as CorrectTag
            onSubmit(reasonInput.text.toString(), picked.getName(), picked.type)
            dismiss()
        }
    }
}
