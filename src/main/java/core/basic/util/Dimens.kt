/*
 * Converts dp and sp to pixels by display density.
 */
package core.basic.util

import android.content.Context

fun Context.dpToPx(dp: Float): Float = dp * resources.displayMetrics.density

/**
 * Rounds half up, e.g. 1 dp at density 1.5 gives 2 px.
 */
fun Context.dpToPxInt(dp: Float): Int = (dpToPx(dp) + 0.5f).toInt()

fun Context.spToPx(sp: Float): Float = sp * resources.displayMetrics.scaledDensity
