/*
 * A tab title for the magicindicator navigator. The navigator calls onSelected and onDeselected,
 * which switch the text size and bold face. The colour is fixed at construction and does not
 * change with selection. Both sizes start at 0, so they must be set before the first callback, or
 * the text is drawn at size 0.
 */
package core.novel.home.ui.widget

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.widget.TextView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

/** A tab title: larger (and bold with isSelectedBold) when selected; white over the coloured header when isVisible. */
class TabTitleView(isVisible: Boolean, context: Context) : TextView(context), IPagerTitleView {

    var isSelectedBold = false
    var selectedTextSize = 0f
    var normalTextSize = 0f

    init {
        gravity = Gravity.CENTER
        setTextColor(if (isVisible) Color.WHITE else Color.parseColor("#FF222222"))
    }

    override fun onSelected(index: Int, totalCount: Int) {
        // Sizes are in pixels; convert sp first, e.g. with spToPx.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTextSize)
        typeface = if (isSelectedBold) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
    }

    override fun onDeselected(index: Int, totalCount: Int) {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize)
        typeface = Typeface.DEFAULT
    }
}
