/*
 * Keeps skin listeners in a LinkedHashSet, which holds them in insertion order and ignores
 * duplicates. notifySkinChanged calls each one, and getSkinName reads Theme's night flag.
 */
package com.lanlatra.novel.skin

import com.lanlatra.basic.skin.Theme

/** Tells its listeners when the skin (day "light" or "night") changes. */
object SkinManager {

    interface OnSkinChangeListener {
        fun onSkinChanged()
    }

    private val listeners = LinkedHashSet<OnSkinChangeListener>()

    @JvmStatic
    fun getSkinName(): String = if (Theme.getInstance().isNight()) "night" else "light"

    fun addListener(listener: OnSkinChangeListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: OnSkinChangeListener) {
        listeners.remove(listener)
    }

    fun notifySkinChanged() {
        // Iterates over a copy, so a listener may add or remove listeners inside its callback.
        listeners.toList().forEach { it.onSkinChanged() }
    }
}
