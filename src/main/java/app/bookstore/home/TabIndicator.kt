/*
 * Builds two CommonNavigator tab strips over the same presenter titles and keeps both in step with
 * the pager. Only the primary navigator is stored on the presenter, so onChanged notifies that one
 * alone. One page listener forwards each scroll, state and selection event to both indicators and
 * updates the header style on selection. Both adapters read tabTitles live, so the titles must be
 * loaded before this runs.
 */
package app.bookstore.home

import android.content.Context
import androidx.viewpager.widget.ViewPager
import core.basic.util.dpToPx
import core.basic.util.dpToPxInt
import core.basic.util.spToPx
import core.novel.home.ui.widget.LineTabIndicator
import core.novel.home.ui.widget.TabTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import org.jetbrains.anko.leftPadding
import org.jetbrains.anko.rightPadding

fun BookstoreTabPresenter.initIndicator() {
    val primaryNavigator = CommonNavigator(this)
    val secondaryNavigator = CommonNavigator(this)
    setIndicatorNavigator(primaryNavigator)
    attachNavigator(primaryNavigator)

    primaryNavigator.adapter = createIndicatorAdapter(this, true)
    secondaryNavigator.adapter = createIndicatorAdapter(this, false)

    val primaryIndicator = view.primaryIndicator
    primaryIndicator.navigator = primaryNavigator
    val secondaryIndicator = view.secondaryIndicator
    secondaryIndicator.navigator = secondaryNavigator

    // Both indicators get every event, so when updateTabSelection swaps their visibility, the
    // newly shown one is already at the right tab.
    view.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {
            primaryIndicator.onPageScrollStateChanged(state)
            secondaryIndicator.onPageScrollStateChanged(state)
        }

        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
            primaryIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
            secondaryIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
        }

        override fun onPageSelected(position: Int) {
            primaryIndicator.onPageSelected(position)
            secondaryIndicator.onPageSelected(position)

            view.updateHeaderStyle()
        }

    })

    // This applies the header style for the starting page before any selection event arrives.
    view.updateHeaderStyle()
}

/**
 * isVisible goes to both the indicator and the title views: it is true for the primary strip and
 * false for the secondary one. The count follows the size of tabTitles whenever the navigator asks
 * for it.
 */
fun createIndicatorAdapter(p: BookstoreTabPresenter, isVisible: Boolean) = object : CommonNavigatorAdapter() {
    override fun getCount() = p.tabTitles.size

    override fun getIndicator(context: Context): IPagerIndicator {
        return LineTabIndicator(isVisible, context).apply {
            mode = 2
            lineHeight = p.dpToPx(4f)
            lineWidth = p.dpToPx(16f)
            roundRadius = p.dpToPx(2f)
        }
    }

    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
        return TabTitleView(isVisible, context).apply {
            isSelectedBold = true
            includeFontPadding = false
            // The index comes from the navigator, within the range of getCount, so it is in range
            // as long as any title reload is followed by a notify.
            text = p.tabTitles[index]
            // Selected titles are bold at 20sp and unselected ones are 16sp, with 11dp of padding
            // on each side.
            selectedTextSize = p.spToPx(20f)
            normalTextSize = p.spToPx(16f)
            val padding = p.dpToPxInt(11f)
            leftPadding = padding
            rightPadding = padding

            setOnClickListener {
                // Setting the pager item fires the page listener, which then moves both
                // indicators.
                p.fragment.viewPager.currentItem = index
            }
        }
    }
}
