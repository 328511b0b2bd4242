/*
 * A ViewPager adapter that reuses fragments. instantiateItem takes a page from the mFragments
 * cache, else from the child manager by tag, else from createFragment. It attaches the fragment if
 * already added, otherwise adds it under that tag. setPrimaryItem records the page in front, and
 * isViewFromObject matches pages by view identity.
 */
package lib.common.basic.adapter

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.PagerAdapter

/**
 * A ViewPager adapter of child fragments of fragment. A page left behind is detached; a fragment
 * put in mRemovedFragments leaves the pager at the next notifyDataSetChanged.
 */
abstract class BaseFragmentAdapter(fragment: Fragment) : PagerAdapter() {

    val mFm: FragmentManager = fragment.childFragmentManager
    var mFragments: Array<Fragment?>? = null
    val mRemovedFragments: MutableCollection<Fragment> = HashSet()

    /** The page in front. */
    var currentFragment: Fragment? = null
        private set

    abstract fun createFragment(position: Int): Fragment

    abstract fun getFragmentCount(): Int

    open fun refreshFragments() {
        notifyDataSetChanged()
    }

    override fun getCount() = getFragmentCount()

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // The cache is created on first use, sized to the page count at that moment.
        val fragments = mFragments ?: arrayOfNulls<Fragment>(count).also { mFragments = it }
        // Includes the container id, e.g. "page:<id>:2", so a fragment the manager restored is
        // found again instead of added twice.
        val tag = "page:${container.id}:$position"
        val fragment = fragments[position] ?: (mFm.findFragmentByTag(tag) ?: createFragment(position))
        fragments[position] = fragment
        val transaction = mFm.beginTransaction()
        if (fragment.isAdded) transaction.attach(fragment) else transaction.add(container.id, fragment, tag)
        // Commits synchronously, so the fragment is added or attached before the pager asks
        // isViewFromObject.
        transaction.commitNowAllowingStateLoss()
        return fragment
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // A fragment marked as removed is only unmarked here, not detached.
        if (!mRemovedFragments.remove(obj)) {
            mFm.beginTransaction().detach(obj as Fragment).commitNowAllowingStateLoss()
        }
    }

    /**
     * POSITION_NONE makes the pager destroy that page at the next notifyDataSetChanged.
     */
    override fun getItemPosition(obj: Any) = if (obj in mRemovedFragments) POSITION_NONE else POSITION_UNCHANGED

    override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
        currentFragment = obj as Fragment
    }

    override fun isViewFromObject(view: View, obj: Any) = (obj as Fragment).view === view
}
