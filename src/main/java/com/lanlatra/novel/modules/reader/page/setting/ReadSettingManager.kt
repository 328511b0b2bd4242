/*
 * Keeps the reader's settings in the "read_setting" SharedPreferences behind one shared instance.
 * Each getter returns a default when its key is unset and each setter writes asynchronously with
 * apply. The defaults are portrait orientation, page mode 1 (scroll), volume-key page turns on,
 * and the guide not yet shown.
 */
package com.lanlatra.novel.modules.reader.page.setting

import android.content.Context
import android.content.pm.ActivityInfo
import com.lanlatra.basic.app.App

/** The reader's settings, kept on the device. Page mode 0 turns pages, 1 scrolls. */
class ReadSettingManager private constructor() {

    /**
     * Fetched anew from the App instance on each access.
     */
    private val prefs get() = App.getInstance().getSharedPreferences("read_setting", Context.MODE_PRIVATE)

    fun getScreenOrientation() = prefs.getInt("orientation", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)

    fun setScreenOrientation(value: Int) = prefs.edit().putInt("orientation", value).apply()

    fun getPageMode() = prefs.getInt("page_mode", 1)

    fun setPageMode(value: Int) = prefs.edit().putInt("page_mode", value).apply()

    fun isVolumeTurnPage() = prefs.getBoolean("volume_turn_page", true)

    fun setVolumeTurnPage(value: Boolean) = prefs.edit().putBoolean("volume_turn_page", value).apply()

    fun isGuideShown() = prefs.getBoolean("guide_shown", false)

    fun setGuideShown() = prefs.edit().putBoolean("guide_shown", true).apply()

    companion object {
        private val instance = ReadSettingManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
