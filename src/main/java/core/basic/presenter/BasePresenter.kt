/*
 * A presenter bound to a fragment and a Context wrapping that fragment's context. It must be built
 * while the fragment is attached, since requireContext throws otherwise. postDelayed runs its
 * tasks on the main thread.
 */
package core.basic.presenter

import android.content.Context
import android.content.ContextWrapper
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment

/** A presenter of a fragment's view; it is a Context over the fragment's own. */
open class BasePresenter<V : Fragment>(val view: V) : ContextWrapper(view.requireContext()) {

    val context: Context get() = this

    private val handler = Handler(Looper.getMainLooper())

    open fun onCreate() {}

    fun bindClick(id: Int, listener: (View) -> Unit) {
        // Needs the fragment's view to exist; requireView throws before onCreateView or after the
        // view is destroyed.
        view.requireView().findViewById<View>(id).setOnClickListener(listener)
    }

    fun postDelayed(runnable: Runnable, delayMillis: Long) {
        handler.postDelayed(runnable, delayMillis)
    }
}
