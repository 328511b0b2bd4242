/*
 * Forwards debug messages to Android's Log.d under the given tag.
 */
package lib.base.core.util

import android.util.Log

object LogUtils {
    @JvmStatic
    fun d(tag: String, msg: String) {
        Log.d(tag, msg)
    }
}
