/*
 * Passes every touch event to a tap detector built from an OnPageTouchListener, and to a
 * ScaleGestureDetector while scaling is enabled, before normal dispatch. Zoom scales the whole
 * view evenly on both axes.
 */
package com.lanlatra.novel.modules.reader.widget

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.recyclerview.widget.RecyclerView
import com.lanlatra.basic.widget.OnPageTouchListener
import com.lanlatra.basic.widget.tapDetector

/** The scroll-mode list: taps go to its OnPageTouchListener, and with scale enabled two fingers zoom it (1x to 3x). */
class ZoomRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs) {

    private var tapDetector: GestureDetector? = null
    private var enableScale = false
    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // Multiplies the current scale by the gesture's factor and clamps it, e.g. 2.5 × 1.4 =
            // 3.5 becomes 3, and 1 × 0.8 becomes 1.
            val scale = (scaleX * detector.scaleFactor).coerceIn(1f, 3f)
            scaleX = scale
            scaleY = scale
            return true
        }
    })

    fun setTouchListener(listener: OnPageTouchListener) {
        // Replaces any earlier tap detector.
        tapDetector = listener.tapDetector(this)
    }

    fun setEnableScale(enable: Boolean) {
        // Disabling stops further zooming but keeps the current scale.
        enableScale = enable
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // The detectors see each event before the children do, even events a child consumes; only
        // super's result is returned.
        if (enableScale) scaleDetector.onTouchEvent(ev)
        tapDetector?.onTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }
}
