package com.lanlatra.basic.widget

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager

/** What a reading view tells of the reader's touches: a touch begins, or a tap on the left, centre or right. */
interface OnPageTouchListener {
    fun onTouchStart(): Boolean
    fun onPrevPage()
    fun onNextPage()
    fun onCenterClick()
}

/** Maps taps on view to listener: left third previous page, right third next page, else centre; a drag starts a touch. */
fun OnPageTouchListener.tapDetector(view: View) = GestureDetector(view.context, object : GestureDetector.SimpleOnGestureListener() {
    // The result only goes back through GestureDetector.onTouchEvent, and dispatchTouchEvent
    // ignores that result, so a drag never blocks paging.
    override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float) = onTouchStart()

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        when {
            // The view is split into thirds by x. With a width of 900, x below 300 goes back a
            // page and x above 600 goes forward. From 300 to 600, the ends included, counts as the
            // centre.
            e.x < view.width / 3f -> onPrevPage()
            e.x > view.width * 2 / 3f -> onNextPage()
            else -> onCenterClick()
        }
        // Every single tap is consumed, whichever third it lands in.
        return true
    }
})

/** A ViewPager that passes taps to its OnPageTouchListener and survives multi-touch glitches. */
class HackyViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {

    private var detector: GestureDetector? = null

    fun setTouchListener(listener: OnPageTouchListener) {
        // Replaces any earlier detector, so only the last listener set hears taps.
        detector = listener.tapDetector(this)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // The detector sees every event before the pager and its children handle it, including
        // events a child consumes.
        detector?.onTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

    // An IllegalArgumentException from the ViewPager's own handling counts as not intercepting, so
    // the event still goes on to the child.
    override fun onInterceptTouchEvent(ev: MotionEvent) = try {
        super.onInterceptTouchEvent(ev)
    } catch (e: IllegalArgumentException) {
        false
    }
}

class PressedImageButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ImageView(context, attrs) {
    override fun setPressed(pressed: Boolean) {
        super.setPressed(pressed)
        // Alpha 0.6 is the only pressed feedback. It is set after super so it follows the new
        // state.
        alpha = if (pressed) 0.6f else 1f
    }
}

class CoverImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ImageView(context, attrs)

class QRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    androidx.recyclerview.widget.RecyclerView(context, attrs)

class SimpleTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TextView(context, attrs)
