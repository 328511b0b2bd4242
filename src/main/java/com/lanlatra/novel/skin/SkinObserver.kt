package com.lanlatra.novel.skin

/** A view whose colours follow the skin. */
interface SkinObserver {
    /**
     * Recolour the view here from the current skin.
     */
    fun onSkinChanged()
}
