/*
 * Shows the reading pages in a ViewPager that is built in code and serves as the fragment's whole
 * view.
 */
package app.novel.index.bookstore

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import index.bookstore.tabs.ReadingPagerAdapter

/** 书城: the reading pages in a pager. */
class BookstoreFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ViewPager(inflater.context).apply {
            // A view made in code has no id; this gives the pager one, under which it saves and
            // restores its state.
            id = View.generateViewId()
            adapter = ReadingPagerAdapter(this@BookstoreFragment)
        }
}
