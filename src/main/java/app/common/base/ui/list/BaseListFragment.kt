/*
 * Builds a list page in code: a RecyclerView inside a SmartRefreshLayout, with a hidden message
 * TextView stacked over it in a FrameLayout. Once the view exists, it sets up the list and the
 * refresh layout and then starts the first load. Subclasses extend loadData and report back
 * through onComplete or onError; both end the refresh spinner.
 */
package app.common.base.ui.list

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.core.callback.ErrorCallback
import app.base.list.adapter.MultiTypeAdapter
import app.common.base.setVisible
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/** A list page that pulls to refresh; a failed load shows its message over the list. */
abstract class BaseListFragment : Fragment(), ErrorCallback {

    abstract val mAdapter: MultiTypeAdapter
    val logTag: String get() = javaClass.simpleName
    /**
     * Starts at 1 and is set back to 1 by each pull to refresh, before loadData runs.
     */
    var pageIndex = 1
    lateinit var recyclerView: RecyclerView
    lateinit var refreshLayout: SmartRefreshLayout
    lateinit var messageView: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        recyclerView = RecyclerView(context)
        refreshLayout = SmartRefreshLayout(context).apply { addView(recyclerView) }
        messageView = TextView(context).apply {
            gravity = Gravity.CENTER
            setTextColor(Color.DKGRAY)
            setVisible(false)
        }
        return FrameLayout(context).apply {
            addView(refreshLayout)
            // It is added after the refresh layout, so the message draws above the list.
            addView(messageView)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // List and refresh setup run before loadData, so the adapter is attached when the first
        // results arrive.
        initRecyclerView(recyclerView)
        initRefreshLayout(refreshLayout)
        loadData()
    }

    open fun createLayoutManager(): RecyclerView.LayoutManager = LinearLayoutManager(context)

    open fun initRecyclerView(recyclerView: RecyclerView) {
        recyclerView.layoutManager = createLayoutManager()
        recyclerView.adapter = mAdapter
    }

    open fun initRefreshLayout(refreshLayout: SmartRefreshLayout) {
        // Only pull to refresh is on; loading more at the bottom stays off unless a subclass turns
        // it on.
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setOnRefreshListener {
            pageIndex = 1
            loadData()
        }
    }

    open fun loadData() {
        // Hides the message left by a failed load; an override keeps this only if it calls super.
        messageView.setVisible(false)
    }

    fun setLoading(loading: Boolean) {
        // Only the end of a load acts; passing true does nothing.
        if (!loading) {
            refreshLayout.finishRefresh()
        }
    }

    override fun onComplete() {
        setLoading(false)
    }

    override fun onError(message: String) {
        messageView.text = message
        messageView.setVisible(true)
        setLoading(false)
    }
}
