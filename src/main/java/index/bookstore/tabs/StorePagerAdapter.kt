/*
 * Backs the four-page pager of BookstoreHostFragment. Page 0 is a GenderBookListFragment chosen
 * from the selected reading type, and pages 1 to 3 come from the routed FragmentFactory. The host
 * is attached to GenderBookListFragment when the adapter is built. refreshFragments rebuilds only
 * page 0, so a new setSelectedIndex value changes just the gender list.
 */
package index.bookstore.tabs

import androidx.fragment.app.Fragment
import app.bookstore.home.BookstoreHostFragment
import app.bookstore.home.GenderBookListFragment
import app.router.core.launcher.ServiceRouter
import com.lanlatra.novel.sharebean.ReadingPref
import lib.common.basic.adapter.BaseFragmentAdapter
import lib.common.basic.global.Global
import lib.common.service.fragment.FragmentFactory

class StorePagerAdapter(val hostFragment: BookstoreHostFragment) : BaseFragmentAdapter(hostFragment) {

    init {
        GenderBookListFragment.attachHost(hostFragment)
    }

    val fragmentFactory = ServiceRouter.getInstance().getService(FragmentFactory::class.java)
    private var selectedIndex = -1

    override fun createFragment(position: Int): Fragment {
        val fragment = when (position) {
            0 -> {
                val index = getSelectedIndex()
                var normalizedIndex = index
                // Reading type 0 is treated as 1, so types 0 and 1 both give newInstance(0), and
                // any other type, such as 2, gives newInstance(1).
                if (index == 0)
                    normalizedIndex = 1
                if (normalizedIndex == 1) {
                    if (position == 0) GenderBookListFragment.newInstance(0) else GenderBookListFragment.newInstance(1)
                } else {
                    if (position == 0) GenderBookListFragment.newInstance(1) else GenderBookListFragment.newInstance(0)
                }
            }
            1 -> {
                fragmentFactory?.createPageFragment(0)
            }
            2 -> {
                fragmentFactory?.createFlaggedPageFragment(0, true)
            }
            3 -> {
                fragmentFactory?.createDefaultFragment()
            }
            else -> null
        }
        return fragment ?: Fragment()
    }

    override fun getFragmentCount(): Int = 4

    override fun refreshFragments() {
        val fragments = mFragments ?: return
        val ft = mFm.beginTransaction()
        for (i in 0 until count) {
            // Skips every slot except 0, so pages 1 to 3 keep their existing fragments.
            if (i !in 0..0) {
                continue
            }
            val fragment = fragments[i] ?: continue
            fragments[i] = null
            mRemovedFragments.add(fragment)
            ft.remove(fragment)
        }
        ft.commitNowAllowingStateLoss()
        notifyDataSetChanged()
    }

    /**
     * An unset value of -1 falls back to the ReadingPref reading type, or to 1 when no preference
     * is available.
     */
    fun getSelectedIndex(): Int =
        if (selectedIndex == -1) {
            Global.getInstance().get(ReadingPref::class.java)?.readingType ?: 1
        } else {
            selectedIndex
        }

    fun setSelectedIndex(index: Int) {
        selectedIndex = index
    }
}
