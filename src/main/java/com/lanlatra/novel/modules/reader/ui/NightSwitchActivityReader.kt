/*
 * Covers a theme switch: start stores a screenshot in a static field and opens this activity,
 * which shows the shot full screen, switches the theme, fades the shot out over 300 ms, then
 * clears Theme.sSwitching and finishes. start must run first, since onCreate reads the field and
 * then clears it.
 */
package com.lanlatra.novel.modules.reader.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.widget.ImageView
import com.lanlatra.basic.skin.Theme

/** Shows the screen as it was while the theme switches to mode, then fades out. */
class NightSwitchActivityReader : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val image = ImageView(this).apply { setImageBitmap(screen) }
        setContentView(image)
        // Cleared right after use so the static field no longer holds the bitmap.
        screen = null
        Theme.getInstance().switchTheme(intent.getIntExtra("mode", 1))
        image.animate().alpha(0f).setDuration(300).withEndAction {
            Theme.sSwitching = false
            finish()
        }.start()
    }

    companion object {
        private var screen: Bitmap? = null

        @JvmStatic
        fun start(context: Context, bitmap: Bitmap, mode: Int) {
            screen = bitmap
            context.startActivity(Intent(context, NightSwitchActivityReader::class.java).putExtra("mode", mode))
        }
    }
}
