package app.base.core.callback

import android.view.View

/**
 * Another name for View.OnClickListener; the two are one type.
 */
typealias ClickListener = View.OnClickListener

/** Where a presenter reports the end of a load, or its failure as a message to show. */
interface ErrorCallback {
    /**
     * Called when a load ends.
     */
    fun onComplete()
    /**
     * Called when a load fails; message is the text to show.
     */
    fun onError(message: String)
}
