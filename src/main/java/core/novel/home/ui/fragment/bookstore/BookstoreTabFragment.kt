/*
 * Builds a RecyclerView inside a SwipeRefreshLayout in code. When the view is created, and on each
 * pull, it asks BookstorePresenter for the recommended books and hands them to the adapter.
 * Tapping a SimpleNovelBean opens the detail route with its id and the bean itself. As the
 * ErrorCallback, onComplete and onError stop the spinner.
 */
package core.novel.home.ui.fragment.bookstore

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.base.core.callback.ErrorCallback
import app.bookstore.BookstorePresenter
import app.index.home.adapter.HomeBookstoreAdapter
import com.alibaba.android.arouter.launcher.ARouter
import com.lanlatra.novel.sharebean.SimpleNovelBean

/** A page of the bookstore pagers: the recommended books in a list that pulls to refresh. */
class BookstoreTabFragment : Fragment(), ErrorCallback {

    var canShowGoToTopBtn = true
    lateinit var recyclerView: RecyclerView
    lateinit var refreshLayout: SwipeRefreshLayout
    /**
     * With no arguments, each read returns a new empty Bundle.
     */
    val refreshParams: Bundle get() = arguments ?: Bundle()
    val listPresenter = ListPresenter()
    /**
     * Built on first use, which is the first refresh in onViewCreated.
     */
    private val presenter by lazy { BookstorePresenter(this) }
    val adapter by lazy {
        HomeBookstoreAdapter { item ->
            if (item is SimpleNovelBean) {
                ARouter.getInstance().build("/bookstore/book_detail")
                    .withString("book_id", item.id)
                    .withParcelable("book_detail", item)
                    .navigation(context)
            }
        }
    }

    inner class ListPresenter {
        /** Reloads the page named by params (its type and position); every page shows the sample list. */
        fun refresh(params: Bundle) {
            presenter.loadRecommend { adapter.setData(it) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        recyclerView = RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(context)
            // The qualified this is needed because, inside apply, a bare adapter would be the
            // RecyclerView's own property.
            adapter = this@BookstoreTabFragment.adapter
        }
        refreshLayout = SwipeRefreshLayout(inflater.context).apply {
            addView(recyclerView)
            // A pull refreshes with the same arguments the page was created with.
            setOnRefreshListener { listPresenter.refresh(refreshParams) }
        }
        return refreshLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The first load does not turn the spinner on.
        listPresenter.refresh(refreshParams)
    }

    override fun onComplete() {
        // Throws if called before onCreateView has set refreshLayout.
        refreshLayout.isRefreshing = false
    }

    override fun onError(message: String) {
        // The message is not shown; the spinner just stops.
        refreshLayout.isRefreshing = false
    }

    companion object {
        /**
         * Stores the values under "type" and "position", which refreshParams hands back.
         */
        fun newInstance(type: Int, position: Int) = BookstoreTabFragment().apply {
            arguments = Bundle().apply {
                putInt("type", type)
                putInt("position", position)
            }
        }
    }
}
