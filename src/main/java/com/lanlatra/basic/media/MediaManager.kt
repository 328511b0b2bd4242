package com.lanlatra.basic.media

/** The app's media player; the reader plays nothing, so release has nothing to free. */
class MediaManager private constructor() {
    /**
     * Empty: no player is held.
     */
    fun release() {}

    companion object {
        private val instance = MediaManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
