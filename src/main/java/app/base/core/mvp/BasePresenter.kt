/*
 * A presenter base that keeps the callback given at construction.
 */
package app.base.core.mvp

import app.base.core.callback.ErrorCallback

open class BasePresenter(private val callback: ErrorCallback) {
    fun getCallback() = callback
}
