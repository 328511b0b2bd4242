package com.lanlatra.basic.skin

import android.content.Context
import com.lanlatra.basic.app.App
import com.lanlatra.novel.skin.SkinManager

/** Day or night, kept on the device. Mode 1 is day, 2 is night. */
class Theme private constructor() {

    private val prefs get() = App.getInstance().getSharedPreferences("theme", Context.MODE_PRIVATE)

    /**
     * An unset mode reads as 1, day; only 2 is night.
     */
    fun isNight() = prefs.getInt("mode", 1) == 2

    fun switchTheme(mode: Int) {
        prefs.edit().putInt("mode", mode).apply()
        // Saved first, so skin listeners already read the new mode.
        SkinManager.notifySkinChanged()
    }

    companion object {
        /** True while a theme switch is under way. */
        @JvmStatic
        var sSwitching = false

        private val instance = Theme()

        @JvmStatic
        fun getInstance() = instance
    }
}
