/*
 * Hosts the main tabs in a ViewPager2 built in code and opens on the tab given by the start_tab
 * extra. The chosen index is also kept in a companion field so other code can read it through
 * getStartTabIndex.
 */
package com.lanlatra.novel.modules.index.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import index.bookstore.tabs.IndexPagerAdapter

/** The launcher: the main tabs in a pager; the start_tab extra (0 or 1) picks where the bookstore stands. */
class MainActivity : FragmentActivity() {

    lateinit var pager: ViewPager2

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate, so fragments restored during that call already see the new
        // index.
        startTabIndex = intent.getIntExtra("start_tab", 0)
        super.onCreate(savedInstanceState)
        pager = ViewPager2(this).apply {
            // A generated id lets ViewPager2 and its fragment adapter save and restore their
            // state.
            id = View.generateViewId()
            adapter = IndexPagerAdapter(this@MainActivity)
        }
        setContentView(pager)
        pager.setCurrentItem(startTabIndex, false)
    }

    companion object {
        private var startTabIndex = 0

        @JvmStatic
        fun getStartTabIndex() = startTabIndex
    }
}
