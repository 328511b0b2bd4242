package com.lanlatra.novel.modules.reader.ui

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import android.view.View
import androidx.viewpager.widget.ViewPager
import app.reader.time.readingTime
import com.lanlatra.novel.modules.reader.adapter.CatalogPagerAdapter
import com.lanlatra.novel.modules.reader.listener.OnReadProgressListener
import com.lanlatra.novel.modules_reader.R
import com.lanlatra.novel.sharebean.reader.BookChapterBean
import core.novel.home.ui.widget.LineTabIndicator
import core.novel.home.ui.widget.TabTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import unnamed.isScrollMode
import unnamed.updateMenuProgress

private const val MSG_AUTO_READ = 1

/** Starts the reading clock. */
fun ReaderActivityComic.initReadTimer() {
    // uptimeMillis stops in deep sleep, so time asleep is not counted as reading.
    lastSaveTime = SystemClock.uptimeMillis()
}

fun ReaderActivityComic.readTimerInterval(): Long = 10_000L

/** Adds the time since the last tick to the book's reading time (none while stopped) and saves the record. */
fun ReaderActivityComic.tickReadTimer() {
    val now = SystemClock.uptimeMillis()
    val info = comicReaderView.readerInfo
    if (!isStopped) {
        // If the last tick was at 1 000 and now is 11 000, 10 000 ms are added.
        info.readingTime(info.getReadingTime() + now - lastSaveTime)
    }
    // Moves on even while stopped, so the stopped stretch is dropped, not added later.
    lastSaveTime = now
    // Saved on every tick, stopped or not.
    saveReadRecord()
}

/**
 * Milliseconds are cut to whole seconds, so 12 345 shows as 12s.
 */
fun ReaderActivityComic.readTimeInfo() = "阅读时长 ${comicReaderView.readerInfo.getReadingTime() / 1000}s"

/** Auto read goes on while isAutoScroll: a few pixels at a time in scroll mode, a page each 5 s in page mode. */
fun ReaderActivityComic.scheduleAutoRead() {
    // In scroll mode, 4 px every 50 ms makes 80 px a second. In page mode, one page turns every 5
    // s.
    Handler(Looper.getMainLooper(), this).sendEmptyMessageDelayed(MSG_AUTO_READ, if (isScrollMode()) 50L else 5000L)
}

fun ReaderActivityComic.handleReaderMessage(msg: Message): Boolean {
    // The chain ends here: once auto read is off or the activity is destroyed, no next message is
    // scheduled.
    if (msg.what != MSG_AUTO_READ || !isAutoScroll || isDestroyed) {
        return false
    }
    if (isScrollMode()) zoomRecyclerView.scrollBy(0, 4) else onNextPage()
    scheduleAutoRead()
    return true
}

/** Moves the reading progress to chapter page; a move to another chapter is told to listener. */
fun ReaderActivityComic.updateReadProgress(page: Int, listener: OnReadProgressListener) {
    // A move within the same chapter does nothing and does not tell the listener.
    if (page == getCurrentChapterPosition()) {
        return
    }
    comicReaderView.setChapter(page, page)
    syncChapterSeekBar()
    listener.onPageChanged()
}

fun ReaderActivityComic.saveReadRecord() = comicReaderView.save()

/**
 * Entries of any other type are dropped.
 */
fun toBookChapters(list: List<*>): List<BookChapterBean> = list.filterIsInstance<BookChapterBean>()

/** Sets up the catalog drawer once: its pages and their tab titles. */
fun ReaderActivityComic.initCatalogPager() {
    // A set adapter marks the setup as done, so later calls return at once.
    if (catalogViewPager.adapter != null) {
        return
    }
    catalogViewPager.adapter = catalogPagerAdapter
    magicIndicator.navigator = CommonNavigator(this).apply {
        adapter = object : CommonNavigatorAdapter() {
            override fun getCount() = CatalogPagerAdapter.TITLES.size
            override fun getIndicator(context: Context) = LineTabIndicator(false, context).apply {
                mode = 2
                lineHeight = 6f
                lineWidth = 40f
                roundRadius = 3f
            }
            override fun getTitleView(context: Context, index: Int) = TabTitleView(false, context).apply {
                text = CatalogPagerAdapter.TITLES[index]
                selectedTextSize = 48f
                normalTextSize = 42f
                setPadding(30, 0, 30, 0)
                // A tap on a title moves the pager, and the listener below moves the indicator,
                // keeping the two in step.
                setOnClickListener { catalogViewPager.currentItem = index }
            }
        }
    }
    catalogViewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) = magicIndicator.onPageSelected(position)
    })
}

/** Hands the chapters to the catalog and to both reading views; a retry offered before is done. */
fun ReaderActivityComic.setupCatalog(list: List<BookChapterBean>) {
    findViewById<View>(R.id.ib_retry).visibility = View.GONE
    // Each label is the title, empty when null, paired with the chapter's index as its position.
    catalogPagerAdapter.getChapterFragment().setItems(list.mapIndexed { i, chapter -> chapter.title.orEmpty() to i })
    comicAdapter.setData(list)
    comicPagerAdapter?.setChapters(list)
    updateMenuProgress()
    // Bookmarks are reloaded after the chapters, so the bookmark page is filled for this book.
    readPresenter.loadBookmarks()
}
