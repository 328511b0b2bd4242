package com.lanlatra.download.api

import android.app.Activity
import com.lanlatra.novel.sharebean.reader.CollBookBean

/** A book's download: how many of its page images are saved. */
class BookDownload(val bookId: String, val total: Int) {
    /**
     * Written by the download thread and read on the main thread. Only that one thread writes, so
     * the non-atomic done++ holds.
     */
    @Volatile
    var done = 0
    @Volatile
    var failed = false

    /**
     * Uses >= so a download with total 0 is finished from the start.
     */
    fun isFinished() = done >= total
}

/** The app's download module: saves the page images of a book's chapters into the app's storage. */
interface DownloadService {

    /**
     * A fun interface, so a listener can be given as a lambda.
     */
    fun interface Listener {
        fun onProgress(download: BookDownload)
    }

    /** Blocks until what the service keeps is loaded. */
    fun awaitReady()

    /** Downloads the chapters of book from chapterPos on; onStart runs once the download is under way. */
    fun startDownload(notify: Boolean, activity: Activity, book: CollBookBean, chapterPos: Int, onStart: () -> Unit)

    fun getDownloading(bookId: String): BookDownload?

    fun getDownloaded(bookId: String): BookDownload?

    fun addListener(listener: Listener)

    fun removeListener(listener: Listener)
}
