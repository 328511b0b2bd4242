/*
 * Robolectric tests of page 0 of the bookstore host, the gender book list loaded from the backend,
 * and of the sample list on page 1. open builds the main activity, keeps its host fragment in host
 * and settles before returning page 0; row scrolls a position into view so its holder exists
 * before it is read. The list holds a banner at 0 and four title and content pairs after it, title
 * rows at odd positions and content rows at even ones, nine items in all. Tests check section
 * titles per gender, the header colour, batch refresh, route arguments, rebinding after setData
 * and the failed-load message.
 */
package app.bookstore

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.bookstore.home.BookstoreHostFragment
import app.bookstore.home.GenderBookListFragment
import cn.a.comic.api.comic.bean.ComicBannerBean
import cn.a.comic.api.main.bean.HomeEndBean
import cn.a.comic.api.main.bean.HomeHotBean
import cn.a.comic.api.main.bean.HomeNewBean
import cn.a.comic.api.main.bean.HomeRecommendBean
import cn.a.comic.home.bean.TitleMoreBean
import com.lanlatra.novel.modules.index.ui.MainActivity
import com.lanlatra.novel.modules_index.R
import com.lanlatra.novel.sharebean.ReadingPref
import com.lanlatra.novel.sharebean.SimpleNovelBean
import core.novel.home.ui.fragment.bookstore.BookstoreTabFragment
import index.bookstore.tabs.IndexPagerAdapter
import launch.Routes
import launch.Screen
import lib.common.basic.global.Global
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController

/** J4 the gender book list from the backend, J5 opening a book or a section, J6 the sample list. */
@RunWith(RobolectricTestRunner::class)
class BookstoreListTest {

    private val backend = Screen.startBackend()
    private lateinit var controller: ActivityController<MainActivity>
    private lateinit var host: BookstoreHostFragment

    /**
     * A default ReadingPref puts every test on gender 1 first.
     */
    @Before
    fun start() {
        Global.getInstance().put(ReadingPref::class.java, ReadingPref())
    }

    @After
    fun close() {
        controller.pause().stop().destroy()
        backend.stop()
    }

    private fun open(): GenderBookListFragment {
        controller = Robolectric.buildActivity(MainActivity::class.java, Intent()).setup()
        host = (controller.get().pager.adapter as IndexPagerAdapter).getBookstoreHostFragment()
        // The settle comes after the host is fetched and before page 0 is read from mFragments.
        Screen.settle(10)
        return host.pagerAdapter.mFragments!![0] as GenderBookListFragment
    }

    private fun RecyclerView.row(position: Int): View {
        scrollToPosition(position)
        Screen.settle(3)
        // findViewHolderForAdapterPosition returns a holder only for a bound row, hence the scroll
        // and settle first; the !! fails the test otherwise.
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun pageZeroShowsBannerAndFourSectionsPerGender() {
        val page = open()
        val texts = Screen.texts(page.recyclerView)
        assertTrue(texts.containsAll(listOf("主编力荐", "仙途漫漫")))
        // (1..7 step 2) gives 1, 3, 5 and 7, the title rows.
        assertEquals(listOf("主编力荐", "热门连载", "新作抢先", "完结精选"),
            (1..7 step 2).map { (page.recyclerView.row(it).findViewById<android.widget.TextView>(R.id.tv_more_title)).text.toString() })
        assertEquals(9, page.mAdapter.itemCount)
        // the first banner's colour went to the header; scrolling down fades the header to its plain style
        assertFalse(host.isPrimaryStyle())
        page.recyclerView.scrollToPosition(0)
        Screen.settle(3)

        host.genderSwitchLayout.performClick()
        Screen.settle(10)
        val women = host.pagerAdapter.mFragments!![0] as GenderBookListFragment
        // The other gender's list has its own first section title at row 1.
        assertEquals("甜宠推荐", women.recyclerView.row(1).findViewById<android.widget.TextView>(R.id.tv_more_title).text.toString())
        assertTrue(Screen.texts(women.recyclerView).contains("凤归朝"))
    }

    @Test
    fun bannerColourGoesToTheHeader() {
        val page = open()
        page.recyclerView.scrollToPosition(0)
        Screen.settle(3)
        // At the top the header takes the first banner's colour as a plain ColorDrawable.
        assertTrue(host.isPrimaryStyle())
        assertEquals(0xFF8E44AD.toInt(), (host.topBar.background as ColorDrawable).color)
    }

    @Test
    fun anotherBatchShowsAnotherSix() {
        // Row 6 is the new-works section; its grid holds six books, and the random button replaces
        // them with a different six of the same count.
        val row = open().recyclerView.row(6)
        val grid = row.findViewById<RecyclerView>(R.id.rv_comic_new)
        val before = Screen.texts(grid)
        assertEquals(6, grid.adapter!!.itemCount)
        row.findViewById<View>(R.id.id_random).performClick()
        Screen.settle(3)
        assertEquals(6, grid.adapter!!.itemCount)
        assertNotEquals(before, Screen.texts(grid))
    }

    @Test
    fun bookAndSectionTapsAskForTheirRoutes() {
        val list = open().recyclerView
        Routes.capture("/bookstore/book_detail")
        val grid = list.row(2).findViewById<RecyclerView>(R.id.rv_comic_recommend)
        // The first book in the recommend grid at row 2 opens book detail with its id and a parcel
        // of the book.
        grid.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals("1004", Routes.opened!!.getString("book_id"))
        assertEquals("仙途漫漫", Routes.opened!!.getParcelable<SimpleNovelBean>("book_detail")!!.getTitle())

        Routes.capture("/bookstore/book_by_order_list")
        // Row 3 is the second title row; tapping it opens the ordered list with index 1 and the
        // current gender, 1.
        list.row(3).performClick()
        assertEquals(1, Routes.opened!!.getInt("index"))
        assertEquals(1, Routes.opened!!.getInt("gender"))
    }

    @Test
    fun aRefreshShowsItsNewListsAndAnEmptyHotSectionOpensNothing() {
        val page = open()
        val list = page.recyclerView
        val books = (0 until 3).map { SimpleNovelBean().apply { setTitle("新书$it"); setExtra("") } }
        // Rows 8 and 6 are bound before setData, so the test covers rebinding holders that already
        // show other data.
        list.row(8)
        list.row(6)
        // a refresh hands the bound rows new section beans, as the load callback does
        page.mAdapter.setData(listOf(ComicBannerBean(emptyList()), TitleMoreBean("推荐", "0", 0), HomeRecommendBean(books),
            TitleMoreBean("热门", "1", 1), HomeHotBean(emptyList()), TitleMoreBean("新作", "2", 2),
            HomeNewBean(books.take(2), "2", null), TitleMoreBean("完结", "3", 3), HomeEndBean(books.drop(2))))
        // The new beans put two books in the new section at row 6, the third in the end section at
        // row 8, whose grid reuses the hot id, and an empty list in the hot section at row 4.
        Screen.settle(3)
        assertEquals(listOf("新书0", "新书1"), Screen.texts(list.row(6).findViewById(R.id.rv_comic_new)).filter { it.startsWith("新书") })
        assertEquals(listOf("新书2"), Screen.texts(list.row(8).findViewById(R.id.rv_comic_hot)).filter { it.startsWith("新书") })
        Routes.capture("/bookstore/book_detail")
        // Tapping the cover in the empty hot section at row 4 must open no route.
        list.row(4).findViewById<View>(R.id.iv_cover).performClick()
        assertNull(Routes.opened)
    }

    @Test
    fun aFailedLoadShowsItsMessage() {
        // Stopping the backend before open makes the first load fail; the page must then show a
        // text starting with the failure prefix.
        backend.stop()
        val page = open()
        assertTrue(Screen.texts(page.requireView()).any { it.startsWith("失败：") })
    }

    @Test
    fun sampleListShowsSixNovelsThatOpen() {
        open()
        host.viewPager.currentItem = 1
        Screen.settle(3)
        val page = host.pagerAdapter.currentFragment as BookstoreTabFragment
        // Six rows whose titles differ by the letters A to F in order; tapping row 2 opens the
        // third title's detail.
        assertEquals((0 until 6).map { "多啦${"ABCDEF"[it]}梦" },
            (0 until 6).map { (page.recyclerView.row(it).findViewById<android.widget.TextView>(R.id.id_title)).text.toString() })
        Routes.capture("/bookstore/book_detail")
        page.recyclerView.row(2).performClick()
        assertEquals("多啦C梦", Routes.opened!!.getParcelable<SimpleNovelBean>("book_detail")!!.getTitle())
    }
}
