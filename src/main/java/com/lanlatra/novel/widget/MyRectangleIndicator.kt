/*
 * The banner library's RectangleIndicator, with overloaded constructors for code and XML
 * inflation.
 */
package com.lanlatra.novel.widget

import android.content.Context
import android.util.AttributeSet
import com.youth.banner.indicator.RectangleIndicator

class MyRectangleIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RectangleIndicator(context, attrs)
