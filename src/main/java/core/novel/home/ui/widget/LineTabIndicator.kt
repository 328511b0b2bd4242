package core.novel.home.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.view.View
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator

/**
 * A rounded line under the selected title, following the pager's scroll. mode 2 draws it
 * lineWidth wide; any other mode as wide as the title. isVisible: drawn over the coloured header
 * (white), else in the app's colour.
 */
class LineTabIndicator(isVisible: Boolean, context: Context) : View(context), IPagerIndicator {

    var mode = 0
    var lineHeight = 0f
    var lineWidth = 0f
    var roundRadius = 0f
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = if (isVisible) Color.WHITE else Color.parseColor("#FF6A3D")
    }
    private var titles: List<View> = emptyList()
    private var position = 0
    private var offset = 0f

    override fun onPositionDataProvide(titles: List<View>) {
        this.titles = titles
        invalidate()
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        this.position = position
        offset = positionOffset
        invalidate()
    }

    override fun onPageSelected(position: Int) {
        this.position = position
        offset = 0f
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // Nothing is drawn until titles are provided, or while position is out of range.
        val current = titles.getOrNull(position) ?: return
        // The last title has no next one, so the line stays centred on it.
        val next = titles.getOrNull(position + 1) ?: current
        // The line moves between the two centres by the scroll fraction. Centres at 100 and 300
        // with an offset of 0.25 give 150.
        val center = centerOf(current) + (centerOf(next) - centerOf(current)) * offset
        // Title-width mode uses the current title's width, which does not blend toward the next
        // title's width while scrolling.
        val width = if (mode == 2) lineWidth else current.width.toFloat()
        // The line sits on the bottom edge and is lineHeight tall.
        val rect = RectF(center - width / 2, height - lineHeight, center + width / 2, height.toFloat())
        canvas.drawRoundRect(rect, roundRadius, roundRadius, paint)
    }

    private fun centerOf(title: View) = (title.left + title.right) / 2f
}
