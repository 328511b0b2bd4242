/*
 * Collects small helpers in standalone objects marked @JvmStatic, so Java code calls them as
 * static methods. Most of them delegate to Android APIs or to helpers in other packages.
 */
package com.lanlatra.basic.util

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Build
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import app.core.util.getAt
import com.lanlatra.basic.skin.Theme
import core.basic.util.dpToPx
import core.basic.util.dpToPxInt
import core.basic.util.spToPx
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * No locking, so use it only for values first read on one thread.
 */
fun <T> unsafeLazy(init: () -> T): Lazy<T> = lazy(LazyThreadSafetyMode.NONE, init)

object Apps {
    // Returns the ANDROID_ID setting, or empty text when that is null.
    @SuppressLint("HardwareIds")
    @JvmStatic
    fun getDevicesId(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    // A missing versionName becomes empty text.
    @JvmStatic
    fun getVersionName(context: Context): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
}

object SystemUtil {
    @JvmStatic
    fun getSystemModel(): String = Build.MODEL

    @JvmStatic
    fun getSystemVersion(): String = Build.VERSION.RELEASE
}

object CollectionUtils {
    /**
     * A null list or an index outside the list gives null.
     */
    @JvmStatic
    fun <T> getOrNull(list: List<T>?, index: Int): T? = list.getAt(index)
}

object ContextCompat {
    /** The activity behind context, unwrapping context wrappers. */
    @JvmStatic
    fun getActivityByContext(context: Context): Activity? = when (context) {
        is Activity -> context
        is ContextWrapper -> getActivityByContext(context.baseContext)
        else -> null
    }

    /**
     * Throws ClassCastException if the activity is of another type, and NullPointerException if
     * the context leads to no activity.
     */
    @JvmStatic
    fun <T : Activity> getActivityByContext(context: Context, type: Class<T>): T = type.cast(getActivityByContext(context))!!
}

object DateUtils {
    /**
     * Builds a new formatter on each call, so no instance is shared between threads.
     */
    @JvmStatic
    fun format(millis: Long, pattern: String): String = SimpleDateFormat(pattern, Locale.getDefault()).format(Date(millis))
}

object NightModeUtils {
    /**
     * The context is unused; the answer comes from the saved theme mode.
     */
    @JvmStatic
    fun isNight(context: Context): Boolean = Theme.getInstance().isNight()
}

object NotchUtils {
    /**
     * Returns false below API 28, and while the view is not attached, when rootWindowInsets is
     * null.
     */
    @JvmStatic
    fun hasNotch(activity: Activity): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P &&
        activity.window.decorView.rootWindowInsets?.displayCutout != null
}

object NumberUtils {
    /**
     * Locale.US keeps a dot as the decimal sign: format(3.14159f, 2) gives "3.14".
     */
    @JvmStatic
    fun format(value: Float, digits: Int): String = String.format(Locale.US, "%.${digits}f", value)
}

object ResUtils {
    @JvmStatic
    fun sp2px(context: Context, sp: Float): Float = context.spToPx(sp)

    @JvmStatic
    fun dp2pxF(context: Context, dp: Float): Float = context.dpToPx(dp)

    @JvmStatic
    fun dp2px(context: Context, dp: Float): Int = context.dpToPxInt(dp)

    @JvmStatic
    fun getString(context: Context, id: Int): String = context.getString(id)
}

object StatusBarUtils {
    @SuppressLint("DiscouragedApi", "InternalInsetResource")
    @JvmStatic
    fun getStatusBarHeight(context: Context): Int {
        // getIdentifier returns 0 when the system has no such dimension, which gives a height of
        // 0.
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }
}

object ToastUtils {
    @JvmStatic
    fun show(context: Context, id: Int) = showText(context, context.getString(id))

    @JvmStatic
    fun showText(context: Context, text: String) = Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
}

object ViewUtils {
    @JvmStatic
    fun getRectOnScreen(view: View): Rect {
        // Example: a view at (10, 20) sized 100 by 50 gives Rect(10, 20, 110, 70).
        val location = IntArray(2).also { view.getLocationOnScreen(it) }
        return Rect(location[0], location[1], location[0] + view.width, location[1] + view.height)
    }

    @JvmStatic
    fun getRectInWindow(view: View): Rect {
        val location = IntArray(2).also { view.getLocationInWindow(it) }
        return Rect(location[0], location[1], location[0] + view.width, location[1] + view.height)
    }

    /**
     * Views whose layout params carry no margins read as 0.
     */
    @JvmStatic
    fun getMarginTop(view: View): Int = (view.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0

    @JvmStatic
    fun setMarginTop(view: View, margin: Int) {
        (view.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            it.topMargin = margin
            // Setting the params back makes the view lay out again with the new margin. Without
            // margin params, nothing changes.
            view.layoutParams = it
        }
    }

    /** The view as drawn now, or null when it has no size; transparent keeps its see-through parts. */
    @JvmStatic
    fun captureBitmap(view: View, transparent: Boolean): Bitmap? {
        // A zero-size view would make createBitmap throw, so this returns null instead.
        if (view.width <= 0 || view.height <= 0) return null
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // Without transparent, a white fill shows under the view's see-through parts.
        if (!transparent) canvas.drawColor(android.graphics.Color.WHITE)
        view.draw(canvas)
        return bitmap
    }
}
