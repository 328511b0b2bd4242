/*
 * Supplies the five pages of the index screen's pager, each fragment created through its provider
 * object and kept in a Lazy field. Positions 0 and 1 are swapped depending on MainActivity's start
 * tab: the host fragment goes to the start tab's position and the classify fragment to the other
 * one. createFragment routes each position to a getter, which reads the matching Lazy's value.
 */
package index.bookstore.tabs

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.adapter.lazyFragment
import app.novel.index.bookstore.BookstoreFragment
import app.bookstore.home.BookstoreHostFragment
import com.lanlatra.novel.modules.index.ui.MainActivity
import com.lanlatra.novel.modules.index.ui.fragment.IndexPopularizeFragment
import lib.common.novel.modules.bookstore.ui.fragment.ClassifyFragment
import lib.common.novel.modules.bookstore.ui.fragment.RankingFragment

class IndexPagerAdapter(private val activity: FragmentActivity) : FragmentStateAdapter(activity)  {

    private val bookstoreFragment: Lazy<BookstoreFragment> = lazyFragment(2, BookstoreFragmentProvider)
    private val bookstoreHostFragment: Lazy<BookstoreHostFragment> = lazyFragment(getMainTabIndex(), BookstoreHostFragmentProvider)
    /**
     * Takes the swapped index so the classify fragment is tied to whichever of positions 0 and 1
     * the host fragment does not use.
     */
    private val classifyFragment: Lazy<ClassifyFragment> = lazyFragment(getSwappedIndex(), ClassifyFragmentProvider)
    private val rankingFragment: Lazy<RankingFragment> = lazyFragment(4, RankingFragmentProvider)
    private val popularizeFragment: Lazy<IndexPopularizeFragment> = lazyFragment(3, PopularizeFragmentProvider)

    override fun createFragment(position: Int): Fragment = when (position) {
        0, 1 -> {
            // Example: with a start tab index of 1, position 1 gets the host fragment and position
            // 0 the classify fragment. Outside MainActivity the index is 0, so position 0 gets the
            // host. A start tab index other than 0 or 1 leaves both positions with the classify
            // fragment.
            if (getMainTabIndex() == position) {
                getBookstoreHostFragment()
            } else {
                getClassifyFragment()
            }
        }
        2 -> getBookstoreFragment()
        3 -> getPopularizeFragment()
        4 -> getRankingFragment()
        else -> Fragment()
    }

    override fun getItemCount(): Int {
        return 5
    }

    /**
     * Returns 0 when the main tab is 1, and 1 for any other main tab value, including 0.
     */
    fun getSwappedIndex(): Int{
        return if (getMainTabIndex() == 1) 0 else 1
    }
    fun getMainTabIndex(): Int {
        return  if (activity is MainActivity) {
            MainActivity.getStartTabIndex()
        } else{
            0
        }

    }
    /**
     * 书城
     */
    fun getBookstoreFragment() = bookstoreFragment.value

    /**
     * 分类
     */
    fun getClassifyFragment() = classifyFragment.value

    fun getBookstoreHostFragment() = bookstoreHostFragment.value

    /**
     * 榜单
     */
    fun getRankingFragment() = rankingFragment.value

    /**
     * 推广
     */
    fun getPopularizeFragment() = popularizeFragment.value

    // 书城
    private object BookstoreFragmentProvider : () -> BookstoreFragment {
        override fun invoke(): BookstoreFragment {
            return BookstoreFragment()
        }
    }

    private object ClassifyFragmentProvider : () -> ClassifyFragment {
        override fun invoke(): ClassifyFragment {
            return ClassifyFragment()
        }
    }
    private object BookstoreHostFragmentProvider : () -> BookstoreHostFragment {
        override fun invoke(): BookstoreHostFragment {
            return BookstoreHostFragment()
        }
    }

    // 榜单
    private object RankingFragmentProvider : () -> RankingFragment {
        override fun invoke(): RankingFragment {
            return RankingFragment()
        }
    }

    // 推广
    private object PopularizeFragmentProvider : () -> IndexPopularizeFragment {
        override fun invoke(): IndexPopularizeFragment {
            return IndexPopularizeFragment()
        }
    }
}
