/*
 * Builds the reader's settings panel in code: a row of page style radio buttons, a brightness
 * slider and four checkboxes, each wired to a ReaderActivityComic setter. The checkbox properties
 * are initialised before the init block, and check() appends each to content, so the checkboxes go
 * in first. init then inserts the style row at index 0 and the slider at index 1, above them. The
 * dialog theme is picked once, from night mode at construction.
 */
package com.lanlatra.novel.modules.reader.ui.dialog

import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.SeekBar
import com.lanlatra.basic.dialog.BaseDialog
import com.lanlatra.basic.util.NightModeUtils
import com.lanlatra.novel.modules.reader.page.PageStyle
import com.lanlatra.novel.modules.reader.page.setting.ReadSettingManager
import com.lanlatra.novel.modules.reader.ui.ReaderActivityComic
import com.lanlatra.simple_skin_lib.R

/** The reader's settings; each control drives the reader's setter of the same name. */
class ReaderSettingDialog(reader: ReaderActivityComic) :
    BaseDialog(reader, if (NightModeUtils.isNight(reader)) R.style.AppTheme_Dialog_Night else R.style.AppTheme_Dialog) {

    val styleGroup = RadioGroup(reader).apply { orientation = LinearLayout.HORIZONTAL }
    /**
     * Progress runs from 0 to 255 and reaches setBrightness unchanged; it starts at 0, not at the
     * reader's brightness.
     */
    val brightness = SeekBar(reader).apply { max = 255 }
    val fullScreen = check("全屏阅读", reader.isFullScreen, reader::setFullScreenMode)
    val autoRead = check("自动阅读", reader.isAutoScroll, reader::setAutoRead)
    val volumeKeys = check("音量键翻页", ReadSettingManager.getInstance().isVolumeTurnPage(), reader::setVolumeKeyEnabled)
    /**
     * Always starts unchecked, whatever the reader's lock state.
     */
    val lockOrientation = check("锁定屏幕方向", false, reader::setLockOrientation)

    init {
        PageStyle.values().forEach { style ->
            styleGroup.addView(RadioButton(reader).apply {
                text = style.title
                setOnClickListener { reader.setPageStyle(style) }
            })
        }
        content.addView(styleGroup, 0)
        content.addView(brightness, 1)
        brightness.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only user drags reach the reader; progress set from code is ignored.
                if (fromUser) reader.setBrightness(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
    }

    /**
     * isChecked is set before the listener is attached, so the initial state never calls onChange.
     */
    private fun check(text: String, checked: Boolean, onChange: (Boolean) -> Unit) = CheckBox(context).apply {
        this.text = text
        isChecked = checked
        setOnCheckedChangeListener { _, value -> onChange(value) }
        content.addView(this)
    }
}
