/*
 * Backs a four-page pager inside BookstoreFragment in which every page is a reading fragment from
 * the routed FragmentFactory, built from the selected reading type and the page position. Calling
 * setSelectedIndex and then refreshFragments drops the cached pages so they are rebuilt with the
 * new value.
 */
package index.bookstore.tabs

import androidx.fragment.app.Fragment
import app.novel.index.bookstore.BookstoreFragment
import app.router.core.launcher.ServiceRouter
import com.lanlatra.novel.sharebean.ReadingPref
import lib.common.basic.adapter.BaseFragmentAdapter
import lib.common.basic.global.Global
import lib.common.service.fragment.FragmentFactory

class ReadingPagerAdapter(fragment: BookstoreFragment): BaseFragmentAdapter(fragment) {

    val fragmentFactory = ServiceRouter.getInstance().getService(FragmentFactory::class.java)
    private var selectedIndex = -1

    override fun createFragment(position: Int): Fragment {
        val fragment = when (position) {
            0 -> {
                fragmentFactory?.createReadingFragment(getSelectedIndex(), position)
            }
            1 -> {
                fragmentFactory?.createReadingFragment(getSelectedIndex(), position)
            }
            2 -> {
                fragmentFactory?.createReadingFragment(getSelectedIndex(), position)
            }
            3 -> {
                fragmentFactory?.createReadingFragment(getSelectedIndex(), position)
            }
            else -> null
        }
        // A missing factory or a position outside 0..3 yields an empty Fragment.
        return fragment ?: Fragment()
    }

    override fun getFragmentCount(): Int = 4

    override fun refreshFragments() {
        val fragments = mFragments ?: return
        val ft = mFm.beginTransaction()
        for (i in 0 until count) {
            val fragment = fragments[i] ?: continue
            fragments[i] = null
            mRemovedFragments.add(fragment)
            ft.remove(fragment)
        }
        // Committed at once so the removals finish before notifyDataSetChanged asks for new pages.
        ft.commitNowAllowingStateLoss()
        notifyDataSetChanged()
    }

    /**
     * A value of -1 means no explicit selection: the stored ReadingPref reading type is used, or 1
     * when no preference is available.
     */
    fun getSelectedIndex() =
            if (selectedIndex == -1) {
                Global.getInstance().get(ReadingPref::class.java)?.readingType ?: 1
            } else {
                selectedIndex
            }

    fun setSelectedIndex(index: Int) {
        selectedIndex = index
    }
}
