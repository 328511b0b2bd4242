package com.lanlatra.novel.modules.reader.listener

/** Told when the reading moves to another page. */
interface OnReadProgressListener {
    /**
     * Called only when the chapter changes. A move within the same chapter is not told.
     */
    fun onPageChanged()
}
