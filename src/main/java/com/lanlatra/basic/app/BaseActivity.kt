/*
 * Gives activities a common frame: onCreate sets the content from getLayoutRes and then calls
 * onInitViews, so views exist when subclasses look them up. A loading spinner is added lazily over
 * the content. One main-thread Handler runs posted work until onDestroy clears it.
 */
package com.lanlatra.basic.app

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.fragment.app.FragmentActivity

/** An activity built from getLayoutRes, with a loading spinner and main-thread posting. */
abstract class BaseActivity : FragmentActivity() {

    val context: Context get() = this
    private val handler = Handler(Looper.getMainLooper())
    /**
     * The spinner is made and centred in the content view on the first use of showLoading,
     * hideLoading or isLoading.
     */
    private val loadingView by lazy {
        ProgressBar(this).also {
            findViewById<ViewGroup>(android.R.id.content)
                .addView(it, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        }
    }

    abstract fun getLayoutRes(): Int

    open fun onInitViews() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutRes())
        onInitViews()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops every pending post, so none runs after the activity is gone.
        handler.removeCallbacksAndMessages(null)
    }

    fun showLoading() {
        loadingView.visibility = View.VISIBLE
    }

    fun hideLoading() {
        loadingView.visibility = View.GONE
    }

    fun isLoading() = loadingView.visibility == View.VISIBLE

    fun bindClick(id: Int, listener: View.OnClickListener) {
        findViewById<View>(id).setOnClickListener(listener)
    }

    /** Runs runnable after delayMillis; a runnable still waiting is moved, not run twice. */
    fun postDelayed(runnable: Runnable, delayMillis: Long) {
        handler.removeCallbacks(runnable)
        handler.postDelayed(runnable, delayMillis)
    }

    fun postToMain(block: () -> Unit) {
        // The block becomes a new Runnable on each call, so only onDestroy can cancel it.
        handler.post(block)
    }

    fun logTag(): String = javaClass.simpleName

    fun logPrefix(): String = logTag()
}
