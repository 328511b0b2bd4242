/*
 * Downloads each page image of a book to disk on a background thread and tracks progress in a
 * shared map of BookDownload objects keyed by book id. At construction a thread scans dir for book
 * folders that hold a "done" marker and restores them as finished downloads, then releases the
 * latch that awaitReady waits on. startDownload replaces any entry for the book, copies the pages
 * one by one, stops at the first failure, and writes the marker only when every page is saved.
 * Progress is posted to listeners on the main thread. The marker file decides whether a book
 * counts as downloading or downloaded.
 */
package com.lanlatra.download

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.lanlatra.basic.util.ToastUtils
import com.lanlatra.download.api.BookDownload
import com.lanlatra.download.api.DownloadService
import com.lanlatra.novel.sharebean.reader.CollBookBean
import java.io.File
import java.net.URL
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch

/** Saves page images under <dir>/<book id>/<chapter>/<page>.png, one book at a time per thread. */
class DownloadManager(private val dir: File) : DownloadService {

    private val downloads = ConcurrentHashMap<String, BookDownload>()
    private val listeners = CopyOnWriteArrayList<DownloadService.Listener>()
    private val main = Handler(Looper.getMainLooper())
    /**
     * Counted down once when the startup scan ends; callers of awaitReady block until then.
     */
    private val ready = CountDownLatch(1)

    init {
        Thread {
            dir.listFiles()?.filter { File(it, DONE).exists() }?.forEach {
                // The marker holds the page total, so a restored entry gets done = total and
                // isFinished is true.
                downloads[it.name] = BookDownload(it.name, File(it, DONE).readText().toInt()).apply { done = total }
            }
            ready.countDown()
        }.start()
    }

    override fun awaitReady() = ready.await()

    override fun startDownload(notify: Boolean, activity: Activity, book: CollBookBean, chapterPos: Int, onStart: () -> Unit) {
        // A negative chapterPos counts as 0; with 10 chapters and chapterPos 3, drop keeps
        // chapters 3 to 9.
        val chapters = book.bookChapterList.orEmpty().drop(chapterPos.coerceAtLeast(0))
        val pages = chapters.flatMap { chapter -> chapter.images.orEmpty().mapIndexed { i, url -> Triple(chapter.id, i, url) } }
        val download = BookDownload(book.id, pages.size)
        // Replaces any earlier entry for this book; a thread still running for it keeps updating
        // its own old object.
        downloads[book.id] = download
        if (notify) ToastUtils.showText(activity, "开始下载《${book.title}》")
        onStart()
        Thread {
            val bookDir = File(dir, book.id)
            for ((chapterId, page, url) in pages) {
                try {
                    val file = File(bookDir, "$chapterId/$page.png").apply { parentFile?.mkdirs() }
                    URL(url).openStream().use { input -> file.outputStream().use { input.copyTo(it) } }
                    download.done++
                } catch (e: Exception) {
                    download.failed = true
                    break
                }
                main.post { listeners.forEach { it.onProgress(download) } }
            }
            // isFinished is done >= total, so a run that broke on failure writes no marker, while
            // a book with no pages from chapterPos on (total 0) gets a marker holding 0.
            if (download.isFinished()) File(bookDir, DONE).writeText(download.total.toString())
            main.post { listeners.forEach { it.onProgress(download) } }
        }.start()
    }

    /**
     * Downloading means a known entry that has not failed and has no marker yet; after a restart
     * only marked books are in the map.
     */
    override fun getDownloading(bookId: String) = downloads[bookId]?.takeIf { !it.failed && !File(File(dir, bookId), DONE).exists() }

    override fun getDownloaded(bookId: String) = downloads[bookId]?.takeIf { File(File(dir, bookId), DONE).exists() }

    override fun addListener(listener: DownloadService.Listener) {
        listeners.add(listener)
    }

    override fun removeListener(listener: DownloadService.Listener) {
        listeners.remove(listener)
    }

    private companion object {
        const val DONE = "done"
    }
}
