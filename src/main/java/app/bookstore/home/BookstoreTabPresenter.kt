/*
 * Runs the bookstore host screen: it listens for ReadingPref changes on DataBus, fills the tab
 * titles, binds the pager adapter, sends both search views to the search route and lets the gender
 * switch flip the shared pref and post it. onChanged rebuilds the pager fragments, titles and
 * stored navigator only when the second-mode flag flips; it refreshes the gender icons on every
 * call. Titles are loaded before initIndicator runs, because both tab adapters read tabTitles.
 * unregisterPrefListener ends the DataBus registration made in onCreate.
 */
package app.bookstore.home

import android.view.View
import app.common.base.setVisible
import cn.a.comic.home.bean.IndexCompat
import com.alibaba.android.arouter.launcher.ARouter
import com.lanlatra.novel.modules_index.R
import com.lanlatra.novel.sharebean.ReadingPref
import core.basic.event.DataBus
import core.basic.presenter.BasePresenter
import core.novel.home.ui.fragment.bookstore.BookstoreTabFragment
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

class BookstoreTabPresenter(val fragment: BookstoreHostFragment) :
    BasePresenter<BookstoreHostFragment>(fragment), DataBus.Listener<ReadingPref> {

    val tabTitles = mutableListOf<String>()
    private val readingPref = IndexCompat.getReadingPref()
    var isSecondMode = false
    var currentTab = 0

    private var indicatorNavigator: CommonNavigator? = null

    override fun onCreate() {
        DataBus.getInstance().register(ReadingPref::class.java, this, true)
        loadTabTitles()
        bindAdapter()

        bindClick(R.id.ll_search) {
            ARouter.getInstance().build("/search/my_search").navigation(context)
        }
        bindClick(R.id.id_line_center) {
            ARouter.getInstance().build("/search/my_search").navigation(context)
        }
        initIndicator()

        view.genderSwitchLayout.setOnClickListener {
            // 切换pref
            readingPref.gender = if (readingPref.gender == 2) 1 else 2
            DataBus.getInstance().post(ReadingPref::class.java, readingPref)
        }
    }

    fun setIndicatorNavigator(navigator: CommonNavigator) {
        indicatorNavigator = navigator
    }

    fun attachNavigator(navigator: CommonNavigator) {

    }

    /**
     * When fromPref is false, the local pref takes the incoming gender, or 1 if pref is null. For
     * example, gender going from 1 to 2 flips isSecondMode from false to true, which passes 2 to
     * setSelectedIndex, refreshes the fragments, reloads the titles and notifies the navigator; a
     * repeat post of 2 only updates the icons.
     */
    override fun onChanged(pref: ReadingPref?, fromPref: Boolean) {
        if (!fromPref) {
            this.readingPref.gender = pref?.gender ?: 1
        }
        val secondMode = pref?.gender == 2
        if (isSecondMode != secondMode) {
            isSecondMode = pref?.gender == 2

            view.pagerAdapter.setSelectedIndex(readingPref.gender)
            view.pagerAdapter.refreshFragments()

            loadTabTitles()
            // This stays null until initIndicator stores the primary navigator; the secondary
            // navigator is not notified here.
            indicatorNavigator?.notifyDataSetChanged()
        }

        updateGenderIcons()
    }

    fun loadTabTitles() {
        val titles: List<String> = if (!isSecondMode) {
            context.resources.getStringArray(R.array.book_store2_tab_titles)
                .toList()
        } else {
            context.resources.getStringArray(R.array.book_store2_tab_titles).toList()
        }
        // The list is refilled in place, so the tab adapters holding this presenter read the new
        // titles after a notify.
        tabTitles.clear()
        tabTitles.addAll(titles)
    }

    fun bindAdapter() {
        fragment.viewPager.adapter = fragment.pagerAdapter
    }

    /**
     * Position 0 resets currentTab and the header style; otherwise currentTab only moves while it
     * is 0 or less. For example, 0 then 2 sets it to 2, a later 3 leaves it at 2, and 0 resets it.
     */
    fun updateTabSelection(position: Int) {
        if (position == 0) {
            currentTab = position
            view.resetHeaderStyle()
        }

        if (currentTab <= 0) {
            currentTab = position
        }

        // Exactly one indicator is visible, and the search and top bars are selected only in the
        // secondary style.
        val primaryStyle = view.isPrimaryStyle()
        view.primaryIndicator.setVisible(primaryStyle)
        view.secondaryIndicator.setVisible(!primaryStyle)

        view.searchBar.isSelected = !primaryStyle
        view.topBar.isSelected = !primaryStyle
    }

    private fun updateGenderIcons() {
        // Gender 2 maps to child 1 and anything else to child 0; tags are 1-based, so they match
        // the gender values 1 and 2.
        val genderPosition = if (readingPref.gender == 2) 1 else 0

        for (i in 0 until view.genderSwitchLayout.childCount) {
            val item = view.genderSwitchLayout.getChildAt(i)
            item.tag = i + 1
            item.isSelected = i == genderPosition

            item.findViewById<View>(R.id.iv_gender)?.setVisible(item.isSelected)
        }
    }

    /**
     * This acts only when the current page is a BookstoreTabFragment that allows the go-to-top
     * button. If the list can still scroll up, it scrolls to the top; if it is already at the top,
     * the spinner shows and a refresh runs 500 ms later.
     */
    fun scrollToTopOrRefresh() {
        val cur = fragment.pagerAdapter.currentFragment as? BookstoreTabFragment
        if (cur?.canShowGoToTopBtn == true) {
            val recyclerView = cur.recyclerView
            if (recyclerView.canScrollVertically(-1)) {
                recyclerView.smoothScrollToPosition(0)
            } else {
                cur.refreshLayout.isRefreshing = true
                postDelayed(RefreshRunnable(cur), 500)
            }
        }
    }

    /**
     * As a nested class, it holds only the tab fragment and not the presenter; it hides the
     * spinner once the refresh has been requested.
     */
    class RefreshRunnable(private val tabFragment: BookstoreTabFragment) : Runnable {
        override fun run() {
            tabFragment.listPresenter.refresh(tabFragment.refreshParams)
            tabFragment.refreshLayout.isRefreshing = false
        }
    }

    fun unregisterPrefListener() {
        DataBus.getInstance().unregister(ReadingPref::class.java, this)
    }

}
