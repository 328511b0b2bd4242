/*
 * Returns the App singleton as a Context for code that has none.
 */
package lib.base.core

import android.content.Context
import com.lanlatra.basic.app.App

object AppContext {
    @JvmStatic
    fun get(): Context = App.getInstance()
}
