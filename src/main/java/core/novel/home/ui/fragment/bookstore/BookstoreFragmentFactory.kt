/*
 * Gives every pager a BookstoreTabFragment and passes the type through as an argument.
 */
package core.novel.home.ui.fragment.bookstore

import lib.common.service.fragment.FragmentFactory

/** The app's FragmentFactory: every page is a BookstoreTabFragment. */
class BookstoreFragmentFactory : FragmentFactory {
    override fun createReadingFragment(type: Int, position: Int) = BookstoreTabFragment.newInstance(type, position)
    /**
     * Pages made here always get position 0.
     */
    override fun createPageFragment(type: Int) = BookstoreTabFragment.newInstance(type, 0)
    /**
     * The flag becomes the position: true gives 1, false gives 0.
     */
    override fun createFlaggedPageFragment(type: Int, flag: Boolean) = BookstoreTabFragment.newInstance(type, if (flag) 1 else 0)
    /**
     * No arguments, so its refreshParams is an empty Bundle.
     */
    override fun createDefaultFragment() = BookstoreTabFragment()
}
