/*
 * Robolectric tests of the main activity's top pager and the bookstore host fragment inside it.
 * Each test builds the activity through start, which passes the start_tab extra and settles, then
 * reaches the host through the main pager's IndexPagerAdapter. A backend is started per test
 * instance and stopped after the activity is destroyed, and ReadingPref is reset before every test
 * so a gender or reading type set by one test does not reach the next. The checks cover page
 * order, header titles and indicators, the search route, the gender switch, the host's factory
 * pages and the scroll-to-top-or-refresh rule.
 */
package app.bookstore

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import app.bookstore.home.BookstoreHostFragment
import app.bookstore.home.GenderBookListFragment
import app.novel.index.bookstore.BookstoreFragment
import com.lanlatra.novel.modules.index.ui.MainActivity
import com.lanlatra.novel.modules.index.ui.fragment.IndexPopularizeFragment
import com.lanlatra.novel.modules_index.R
import com.lanlatra.novel.sharebean.ReadingPref
import core.novel.home.ui.fragment.bookstore.BookstoreTabFragment
import core.novel.home.ui.widget.TabTitleView
import index.bookstore.tabs.IndexPagerAdapter
import index.bookstore.tabs.ReadingPagerAdapter
import launch.Routes
import launch.Screen
import lib.common.basic.global.Global
import lib.common.novel.modules.bookstore.ui.fragment.ClassifyFragment
import lib.common.novel.modules.bookstore.ui.fragment.RankingFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import android.content.Intent
import android.view.ViewGroup

/** J1 main tabs, J2 bookstore header, J3 gender switch, J7 factory pages and refresh rules. */
@RunWith(RobolectricTestRunner::class)
class BookstoreHomeTest {

    /**
     * JUnit creates a new instance for each test, so every test gets its own backend.
     */
    private val backend = Screen.startBackend()
    private lateinit var controller: ActivityController<MainActivity>

    @Before
    fun resetPrefs() {
        // A default ReadingPref starts each test at gender 1;
        // factoryPagesAndTheReadingTypeFallback replaces it before calling start.
        Global.getInstance().put(ReadingPref::class.java, ReadingPref())
    }

    @After
    fun close() {
        // Every test calls start, so controller is always set by the time this runs.
        controller.pause().stop().destroy()
        backend.stop()
    }

    private fun start(startTab: Int = 0): MainActivity {
        // setup drives the activity to the resumed state, and the settle follows before any page
        // is read.
        controller = Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("start_tab", startTab)).setup()
        Screen.settle(5)
        return controller.get()
    }

    private fun host(activity: MainActivity) = (activity.pager.adapter as IndexPagerAdapter).getBookstoreHostFragment()

    @Test
    fun mainPagerHoldsEachPageAtItsPosition() {
        val adapter = start().pager.adapter as IndexPagerAdapter
        // Five main pages, in this order for the default start tab.
        assertEquals(5, adapter.itemCount)
        val pages = (0..4).map { adapter.createFragment(it) }
        assertTrue(pages[0] is BookstoreHostFragment && pages[1] is ClassifyFragment && pages[2] is BookstoreFragment)
        assertTrue(pages[3] is IndexPopularizeFragment && pages[4] is RankingFragment)
    }

    @Test
    fun startTabOneSwapsBookstoreAndClassify() {
        val activity = start(startTab = 1)
        val adapter = activity.pager.adapter as IndexPagerAdapter
        assertTrue(adapter.createFragment(0) is ClassifyFragment)
        assertTrue(adapter.createFragment(1) is BookstoreHostFragment)
        assertEquals(1, activity.pager.currentItem)
    }

    @Test
    fun headerTitlesMoveThePagerAndBothIndicators() {
        val host = host(start())
        val titles = host.primaryIndicator.findTabTitles()
        // Titles are gathered depth-first, so their order must match the string array's order.
        assertEquals(host.resources.getStringArray(R.array.book_store2_tab_titles).toList(), titles.map { it.text.toString() })
        titles[2].performClick()
        Screen.settle(3)
        assertEquals(2, host.viewPager.currentItem)
        for (indicator in listOf(host.primaryIndicator, host.secondaryIndicator)) {
            // Both indicators must show the selected title at the same size, and larger than the
            // unselected first title.
            assertEquals(host.primaryIndicator.findTabTitles()[2].textSize, indicator.findTabTitles()[2].textSize)
            assertTrue(indicator.findTabTitles()[2].textSize > indicator.findTabTitles()[0].textSize)
        }
        // off page 0 the header takes its plain style: the secondary indicator shows
        assertFalse(host.isPrimaryStyle())
        assertEquals(View.VISIBLE, host.secondaryIndicator.visibility)
        assertEquals(View.GONE, host.primaryIndicator.visibility)
    }

    @Test
    fun searchBoxAsksForTheSearchRoute() {
        val host = host(start())
        // The search route is captured before the click, and opened must be set after it.
        Routes.capture("/search/my_search")
        host.requireView().findViewById<View>(R.id.ll_search).performClick()
        assertNotNull(Routes.opened)
    }

    @Test
    fun genderSwitchRebuildsPageZeroForTheOtherGender() {
        val host = host(start())
        val before = host.pagerAdapter.mFragments!![0] as GenderBookListFragment
        // Default gender is 1; one switch stores 2 in ReadingPref and page 0 becomes a gender-2
        // list, and a second switch brings gender 1 back.
        assertEquals(1, before.gender)
        host.genderSwitchLayout.performClick()
        Screen.settle(3)
        assertEquals(2, Global.getInstance().get(ReadingPref::class.java)!!.gender)
        val after = host.pagerAdapter.mFragments!![0] as GenderBookListFragment
        assertEquals(2, after.gender)
        // This fails only when page 0 is still the same attached instance, so the switch must
        // replace the fragment.
        assertFalse(after.isAdded && before === after)
        // After a switch the second child of the switch layout is selected, and only its icon is
        // visible.
        assertTrue(host.genderSwitchLayout.getChildAt(1).isSelected)
        assertEquals(View.VISIBLE, host.genderSwitchLayout.getChildAt(1).findViewById<View>(R.id.iv_gender).visibility)
        assertEquals(View.GONE, host.genderSwitchLayout.getChildAt(0).findViewById<View>(R.id.iv_gender).visibility)
        host.genderSwitchLayout.performClick()
        Screen.settle(3)
        assertEquals(1, (host.pagerAdapter.mFragments!![0] as GenderBookListFragment).gender)
    }

    @Test
    fun factoryPagesAndTheReadingTypeFallback() {
        // readingType 2 gives selected index 2 and a gender-2 page 0; after selecting index 0 the
        // page 0 factory gives gender 1.
        Global.getInstance().put(ReadingPref::class.java, ReadingPref().apply { readingType = 2 })
        val activity = start()
        val store = host(activity).pagerAdapter
        assertEquals(2, store.getSelectedIndex())
        assertEquals(2, (store.createFragment(0) as GenderBookListFragment).gender)
        // With index 2 selected, pages 1 to 3 are tab fragments.
        assertTrue((1..3).all { store.createFragment(it) is BookstoreTabFragment })
        store.setSelectedIndex(0)
        assertEquals(1, (store.createFragment(0) as GenderBookListFragment).gender)

        activity.pager.currentItem = 2
        Screen.settle(3)
        // Main page 2's bookstore fragment has a ViewPager root with four reading pages; page 3 is
        // created with type 2 and position 3 in its arguments.
        val bookstore = (activity.pager.adapter as IndexPagerAdapter).getBookstoreFragment()
        val reading = (bookstore.requireView() as ViewPager).adapter as ReadingPagerAdapter
        assertEquals(4, reading.count)
        assertTrue(reading.currentFragment is BookstoreTabFragment)
        assertEquals(2, reading.createFragment(3).requireArguments().getInt("type"))
        assertEquals(3, reading.createFragment(3).requireArguments().getInt("position"))
    }

    @Test
    fun scrollToTopOrRefreshOnAFactoryPage() {
        val host = host(start())
        host.viewPager.currentItem = 1
        Screen.settle(5)
        val page = host.pagerAdapter.currentFragment as BookstoreTabFragment
        assertEquals(6, page.adapter.itemCount)
        // The list is measured and laid out at 320×300 by hand so it can scroll; scrolling 200 px
        // down leaves it able to scroll back up.
        page.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY))
        page.recyclerView.layout(0, 0, 320, 300)
        page.recyclerView.scrollBy(0, 200)
        assertTrue(page.recyclerView.canScrollVertically(-1))
        // The first call, away from the top, only scrolls back to item 0 and starts no refresh.
        host.presenter.scrollToTopOrRefresh()
        Screen.settle(10)
        assertEquals(0, (page.recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition())
        assertFalse(page.refreshLayout.isRefreshing)

        // Already at the top, the second call starts a refresh, which has ended after settling.
        host.presenter.scrollToTopOrRefresh()
        assertTrue(page.refreshLayout.isRefreshing)
        Screen.settle(6)
        assertFalse(page.refreshLayout.isRefreshing)
    }

    /**
     * Walks the view tree depth-first, collecting each TabTitleView in child order.
     */
    private fun View.findTabTitles(): List<TabTitleView> = when (this) {
        is TabTitleView -> listOf(this)
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).findTabTitles() }
        else -> emptyList()
    }
}
