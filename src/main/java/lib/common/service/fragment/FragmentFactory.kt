package lib.common.service.fragment

import androidx.fragment.app.Fragment

/** Makes the pages of the bookstore pagers; the app registers its implementation in ServiceRouter. */
interface FragmentFactory {
    /**
     * Every method may return null, so callers must handle a missing page.
     */
    fun createReadingFragment(type: Int, position: Int): Fragment?
    fun createPageFragment(type: Int): Fragment?
    fun createFlaggedPageFragment(type: Int, flag: Boolean): Fragment?
    fun createDefaultFragment(): Fragment?
}
