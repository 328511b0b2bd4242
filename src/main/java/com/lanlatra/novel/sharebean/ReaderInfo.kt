package com.lanlatra.novel.sharebean

import com.lanlatra.basic.cache.CacheStore
import lib.base.core.util.GsonHelper

/**
 * What the reader keeps of a book in CacheStore: where it was left, when it was last read, and how
 * long it has been read (ms).
 */
class ReaderInfo(val bookId: String = "") {
    var chapterPos = 0
    var pagePos = 0
    var lastReadTime = 0L
    private var readingTime = 0L

    fun getReadingTime() = readingTime

    fun setReadingTime(value: Long) {
        readingTime = value
    }

    /**
     * Gson writes every field, the private readingTime included, so load restores all of them.
     */
    fun save() = CacheStore.DEFAULT.putString(key(bookId), GsonHelper.toJson(this))

    companion object {
        private fun key(bookId: String) = "reader_info.$bookId"

        // With no stored entry, this gives a fresh record for bookId with all fields at 0.
        @JvmStatic
        fun load(bookId: String): ReaderInfo = CacheStore.DEFAULT.getString(key(bookId))
            ?.let { GsonHelper.fromJson(it, ReaderInfo::class.java) } ?: ReaderInfo(bookId)
    }
}
