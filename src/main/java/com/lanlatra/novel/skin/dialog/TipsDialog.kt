package com.lanlatra.novel.skin.dialog

import android.content.Context
import com.lanlatra.basic.dialog.ConfirmDialog
import com.lanlatra.basic.util.NightModeUtils
import com.lanlatra.simple_skin_lib.R

/** A ConfirmDialog in the day or night dialog style of the current skin. */
class TipsDialog(context: Context) : ConfirmDialog(
    context, if (NightModeUtils.isNight(context)) R.style.AppTheme_Dialog_Night else R.style.AppTheme_Dialog
)
