package lib.base.core

import android.view.View

/** A dimming layer over the page at night. */
object NightMask {
    @JvmStatic
    fun apply(mask: View, night: Boolean) {
        // About 40% black (alpha 0x66 of 0xFF). It is GONE by day, so it takes no space.
        mask.setBackgroundColor(0x66000000)
        mask.visibility = if (night) View.VISIBLE else View.GONE
    }
}
