// Stand-in for the MagicIndicator library (not served by a registry): the adapter and view types
// that this app's navigator pages implement.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs

import android.content.Context
import android.view.View

abstract class CommonNavigatorAdapter {
    abstract fun getCount(): Int
    abstract fun getIndicator(context: Context): IPagerIndicator
    abstract fun getTitleView(context: Context, index: Int): IPagerTitleView
}

/** A View drawn over the titles; it gets their views and the pager's events. */
interface IPagerIndicator {
    /**
     * The library passes PositionData here, not the title views.
     */
    fun onPositionDataProvide(titles: List<View>)
    fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int)
    fun onPageSelected(position: Int)
}

/** A View that shows one title. */
interface IPagerTitleView {
    fun onSelected(index: Int, totalCount: Int)
    fun onDeselected(index: Int, totalCount: Int)
}
