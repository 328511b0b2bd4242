/*
 * Robolectric tests of the comic reader: reading time, loading a book through backend and cache,
 * navigation in scroll and page modes, menus, settings, bookmarks and the day-night switch. Native
 * graphics mode lets catalogDrawerOpensAChapter draw the window into a real bitmap. open starts a
 * reader for a book id and records its controller, and close destroys every recorded reader still
 * alive before stopping the backend, so tests that reopen a book or destroy a reader themselves
 * leave nothing running. Book 1001 has five chapters here, and many counts below rely on that.
 */
package com.lanlatra.novel.modules.reader

import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.ListView
import androidx.recyclerview.widget.LinearLayoutManager
import app.reader.time.readingTime
import com.lanlatra.basic.cache.CacheStore
import com.lanlatra.basic.skin.Theme
import com.lanlatra.novel.modules.reader.page.setting.ReadSettingManager
import com.lanlatra.novel.modules.reader.ui.ReaderActivityComic
import com.lanlatra.novel.modules.reader.ui.toBookChapters
import com.lanlatra.novel.modules.reader.ui.NightSwitchActivityReader
import com.lanlatra.novel.modules_reader.R
import com.lanlatra.novel.sharebean.NovelDetail
import com.lanlatra.novel.sharebean.ReaderInfo
import com.lanlatra.novel.sharebean.reader.CollBookBean
import launch.Screen
import lib.base.core.util.GsonHelper
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.android.controller.ActivityController
import unnamed.isScrollMode

/** J8 reading time, J9 opening a book, J10 reader navigation, J11 menus, settings and skin. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ReaderTest {

    private val backend = Screen.startBackend()
    private val controllers = ArrayList<ActivityController<ReaderActivityComic>>()

    @After
    fun close() {
        // Readers a test has already destroyed itself are skipped.
        controllers.forEach { if (!it.get().isDestroyed) it.pause().stop().destroy() }
        backend.stop()
    }

    private fun open(bookId: String = "1001"): ReaderActivityComic {
        val intent = Intent().putExtra("coll_book", CollBookBean(bookId, "斗破星河")).putExtra("book_id", bookId)
        val controller = Robolectric.buildActivity(ReaderActivityComic::class.java, intent).setup()
        controllers.add(controller)
        Screen.settle(10)
        return controller.get()
    }

    private fun ReaderActivityComic.click(id: Int) {
        findViewById<View>(id).performClick()
        Screen.settle(5)
    }

    /**
     * Returns -1 when no row is laid out.
     */
    private fun ReaderActivityComic.firstVisible() =
        (zoomRecyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()

    @Test
    fun readingTimeStoresEveryValue() {
        val info = ReaderInfo()
        // Both a positive value and zero are stored as given.
        info.readingTime(5000)
        assertEquals(5000, info.getReadingTime())
        info.readingTime(0)
        assertEquals(0, info.getReadingTime())
    }

    @Test
    fun opensABookInScrollModeAndCachesItsDetail() {
        val reader = open()
        // Opening with default settings shows the scroll list.
        assertTrue(reader.isScrollMode())
        assertEquals(5, reader.comicAdapter.getData().size)
        assertTrue(Screen.texts(reader.zoomRecyclerView).contains("第1话"))
        // Opening stores the fetched detail under the book's detail key in the cache.
        assertNotNull(CacheStore.DEFAULT.getString("novel_detail_v99.1001"))
        assertFalse(reader.isLoading())
        // the read timer counts the time read
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))
        assertTrue(reader.comicReaderView.readerInfo.getReadingTime() >= 10_000)
    }

    @Test
    fun pageModeShowsTheChaptersInThePager() {
        // Page mode is chosen by storing 0 before the reader opens.
        ReadSettingManager.getInstance().setPageMode(0)
        val reader = open()
        assertEquals(View.VISIBLE, reader.viewPager.visibility)
        assertEquals(5, reader.viewPager.adapter!!.count)
        // Volume down turns to the next pager item and volume up back to the previous one.
        reader.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN))
        assertEquals(1, reader.viewPager.currentItem)
        reader.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP))
        assertEquals(0, reader.viewPager.currentItem)
    }

    @Test
    fun secondOpenReadsTheCache() {
        open().finish()
        // a cached detail is shown at once, and the backend's detail then replaces it
        val cached = GsonHelper.fromJson(CacheStore.DEFAULT.getString("novel_detail_v99.1001")!!, NovelDetail::class.java)
        // The cache is cut to the first two chapters; reopening still ends with five, so the
        // backend detail replaces the cached one.
        val stale = NovelDetail(cached.id, cached.title, cached.author, cached.cover, toBookChapters(cached.getChapterList()).take(2))
        CacheStore.DEFAULT.putString("novel_detail_v99.1001", GsonHelper.toJson(stale))
        val refreshed = open()
        assertEquals(5, refreshed.comicAdapter.getData().size)
        refreshed.finish()
        backend.stop()
        // With the backend stopped, the five-chapter cache still fills the list and the retry
        // button shows.
        val reader = open()
        // offline the cache is still read, and the failed fetch offers a retry
        assertEquals(5, reader.comicAdapter.getData().size)
        assertEquals(View.VISIBLE, reader.findViewById<View>(R.id.ib_retry).visibility)
    }

    @Test
    fun aFailedLoadOffersRetry() {
        // An id the backend does not know leaves an empty list, loading off and retry shown.
        val unknown = open("9999")
        assertEquals(View.VISIBLE, unknown.findViewById<View>(R.id.ib_retry).visibility)
        assertFalse(unknown.isLoading())
        assertEquals(0, unknown.comicAdapter.itemCount)

        backend.stop()
        val reader = open()
        assertEquals(View.VISIBLE, reader.findViewById<View>(R.id.ib_retry).visibility)
        val again = Screen.startBackend()
        try {
            // Retry with the backend back loads the five chapters and hides the retry button.
            reader.click(R.id.ib_retry)
            assertEquals(5, reader.comicAdapter.itemCount)
            assertEquals(View.GONE, reader.findViewById<View>(R.id.ib_retry).visibility)
        } finally {
            again.stop()
        }
    }

    @Test
    fun chapterButtonsAndSeekBarMoveTheChapter() {
        val reader = open()
        reader.click(R.id.tv_next_chapter)
        assertEquals(1, reader.getCurrentChapterPosition())
        assertEquals(1, reader.firstVisible())
        reader.click(R.id.tv_pre_chapter)
        assertEquals(0, reader.getCurrentChapterPosition())
        reader.mSbChapter.progress = 3
        // The chapter changes once onStopTrackingTouch runs with progress 3.
        reader.onStopTrackingTouch(reader.mSbChapter)
        Screen.settle(3)
        assertEquals(3, reader.getCurrentChapterPosition())
        assertEquals(3, reader.firstVisible())
    }

    @Test
    fun centreTapTogglesTheMenu() {
        val reader = open()
        val list = reader.zoomRecyclerView
        fun tap() {
            val x = list.width / 2f
            val y = list.height / 2f
            // A down and an up 10 ms apart at the list's centre form a centre tap, and each tap
            // flips the menu.
            list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))
            list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0))
        }
        tap()
        assertTrue(reader.isMenuShowing)
        assertEquals(View.VISIBLE, reader.bottomMenuCard.visibility)
        tap()
        assertFalse(reader.isMenuShowing)
        assertEquals(View.GONE, reader.topMenuCardView.visibility)
    }

    @Test
    fun catalogDrawerOpensAChapter() {
        val reader = open()
        // the drawer slides as frames are drawn
        val frame = Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888))
        // Each frame settles the looper and draws the decor view, letting the drawer's slide
        // advance over ten steps.
        fun frames() = repeat(10) {
            Screen.settle(1)
            reader.window.decorView.draw(frame)
        }
        reader.click(R.id.ll_catelog)
        frames()
        assertTrue(reader.drawer.isDrawerOpen(Gravity.LEFT))
        val chapters = reader.catalogPagerAdapter.getChapterFragment().requireView() as ListView
        assertEquals(5, chapters.adapter.count)
        // Clicking the third chapter moves to position 2 and closes the drawer.
        chapters.performItemClick(null, 2, 2)
        frames()
        assertEquals(2, reader.getCurrentChapterPosition())
        assertFalse(reader.drawer.isDrawerOpen(Gravity.LEFT))
    }

    @Test
    fun readingPositionComesBack() {
        val first = open()
        // The chapter reached, 3, must come back when the same book is reopened after destroy.
        first.scrollChapterTo(3)
        Screen.settle(3)
        controllers.first().pause().stop().destroy()
        val reader = open()
        assertEquals(3, reader.getCurrentChapterPosition())
        assertEquals(3, reader.firstVisible())
    }

    @Test
    fun pageModeReopensAtTheChapterAJumpOpened() {
        ReadSettingManager.getInstance().setPageMode(0)
        val first = open("1003")
        first.click(R.id.tv_next_chapter)
        first.click(R.id.tv_next_chapter)
        assertEquals(2, first.viewPager.currentItem)
        controllers.first().pause().stop().destroy()
        val reader = open("1003")
        // Reopened in page mode, the pager and the chapter position are both 2, and the next page
        // moves to chapter 3.
        assertEquals(2, reader.viewPager.currentItem)
        assertEquals(2, reader.getCurrentChapterPosition())
        reader.onNextPage()
        Screen.settle(3)
        assertEquals(3, reader.getCurrentChapterPosition())
    }

    @Test
    fun readModeSwitchKeepsTheChapter() {
        val reader = open()
        reader.zoomRecyclerView.smoothScrollToPosition(2)
        Screen.settle(10)
        // Switching from the list to the pager keeps chapter 2 and stores page mode 0; switching
        // back scrolls the list to row 2 again.
        reader.click(R.id.tv_switch_mode)
        assertFalse(reader.isScrollMode())
        assertEquals(2, reader.viewPager.currentItem)
        assertEquals(0, ReadSettingManager.getInstance().getPageMode())
        reader.click(R.id.tv_switch_mode)
        assertTrue(reader.isScrollMode())
        assertEquals(2, reader.firstVisible())
    }

    @Test
    fun statusLineReadsChapterOfTotal() {
        val reader = open()
        reader.zoomRecyclerView.smoothScrollToPosition(2)
        Screen.settle(10)
        // At chapter index 2 the line starts with the one-based chapter of the total, 3/5, and the
        // title line names the third chapter.
        assertTrue(reader.readerExtraText2.text.startsWith("3/5 "))
        assertEquals("第3话", reader.readerExtraText1.text.toString())
    }

    @Test
    fun screenSwitchRequestsLandscape() {
        val reader = open()
        // The switch both requests landscape and saves it in the reading settings.
        reader.click(R.id.tv_switch_screen)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, reader.requestedOrientation)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, ReadSettingManager.getInstance().getScreenOrientation())
    }

    @Test
    fun settingDialogDrivesTheReader() {
        val reader = open()
        reader.click(R.id.ll_setting)
        val dialog = reader.settingDialog!!
        assertTrue(dialog.isShowing)
        // The paper option sets the root background to a solid colour, checked against a fixed
        // ARGB value.
        Screen.find(dialog.content, "纸张")!!.performClick()
        assertEquals(0xFFF5ECD7.toInt(), (reader.rootLayout.background as android.graphics.drawable.ColorDrawable).color)
        dialog.fullScreen.performClick()
        assertTrue(reader.isFullScreen)
        dialog.autoRead.performClick()
        assertTrue(reader.isAutoScroll)
        // The brightness listener is called directly as a user change with progress 51; window
        // brightness must then be 0.2 within 0.01.
        shadowOf(dialog.brightness).onSeekBarChangeListener.onProgressChanged(dialog.brightness, 51, true)
        assertEquals(0.2f, reader.window.attributes.screenBrightness, 0.01f)
        // After this click the volume keys no longer turn pages.
        dialog.volumeKeys.performClick()
        assertFalse(ReadSettingManager.getInstance().isVolumeTurnPage())
        // Locking the orientation requests SCREEN_ORIENTATION_LOCKED.
        dialog.lockOrientation.performClick()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LOCKED, reader.requestedOrientation)
    }

    @Test
    fun moreMenuTogglesABookmark() {
        val reader = open()
        // The two labels are used in turn: the first pass adds a bookmark at chapter 0, page 0,
        // and the second removes it.
        for (label in listOf("添加书签", "删除书签")) {
            reader.click(R.id.ib_menu)
            val popup = shadowOf(reader.application).latestPopupWindow
            Screen.find(popup.contentView, label)!!.performClick()
            Screen.settle(2)
            assertEquals(label == "添加书签", com.lanlatra.bookshelf.BookshelfManager.findBookmark("1001", 0, 0) != null)
            // The catalog's last page lists bookmarks, so its count follows the toggle, 1 then 0.
            val catalogBookmarks = reader.catalogPagerAdapter.getFragments().last().requireView() as ListView
            assertEquals(if (label == "添加书签") 1 else 0, catalogBookmarks.adapter.count)
        }
    }

    @Test
    fun dayNightSwitchFlipsTheThemeAndTheSwitch() {
        val reader = open()
        // The switch names the mode it would turn on, night while in day mode.
        assertEquals("夜间", reader.skinSwitchText.text.toString())
        reader.click(R.id.tv_switch_mode_night)
        val started = shadowOf(reader).nextStartedActivity
        assertEquals(NightSwitchActivityReader::class.java.name, started.component!!.className)
        // The switch starts a separate activity; running it sets the night theme, after which the
        // reader's label turns to day and its night mark shows.
        Robolectric.buildActivity(NightSwitchActivityReader::class.java, started).setup()
        assertTrue(Theme.getInstance().isNight())
        assertEquals("日间", reader.skinSwitchText.text.toString())
        assertEquals(View.VISIBLE, reader.nightMarkView.visibility)
    }
}
