// Stand-in for the MagicIndicator library (not served by a registry): only the members this app
// calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

/** A row of the adapter's title views with its indicator drawn over them. */
class CommonNavigator(context: Context) : FrameLayout(context) {

    var adapter: CommonNavigatorAdapter? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    private val titleLayout = LinearLayout(context)
    private var indicator: IPagerIndicator? = null
    private var selected = 0

    /** Builds the title views and the indicator again from the adapter. */
    fun notifyDataSetChanged() {
        removeAllViews()
        titleLayout.removeAllViews()
        val adapter = adapter ?: return
        for (i in 0 until adapter.getCount()) {
            titleLayout.addView(adapter.getTitleView(context, i) as View,
                LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT))
        }
        addView(titleLayout, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT))
        val indicator = adapter.getIndicator(context)
        addView(indicator as View, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        indicator.onPositionDataProvide((0 until titleLayout.childCount).map { titleLayout.getChildAt(it) })
        this.indicator = indicator
        onPageSelected(selected.coerceAtMost(adapter.getCount() - 1))
    }

    fun onPageSelected(position: Int) {
        selected = position
        val count = titleLayout.childCount
        for (i in 0 until count) {
            val title = titleLayout.getChildAt(i) as IPagerTitleView
            if (i == position) title.onSelected(i, count) else title.onDeselected(i, count)
        }
        indicator?.onPageSelected(position)
    }

    fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        indicator?.onPageScrolled(position, positionOffset, positionOffsetPixels)
    }

    /**
     * This stub drops scroll-state changes with an empty body, while the library's CommonNavigator
     * passes them on to its helper and indicator.
     */
    fun onPageScrollStateChanged(state: Int) {}
}
