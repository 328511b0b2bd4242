/*
 * Shows one gender's bookstore columns as a paged list. newInstance stores a 1-based gender in the
 * arguments; loadData passes it to BookstorePresenter and either replaces or appends adapter data,
 * depending on the page. Scrolling turns the list offset into a header alpha and forwards it to
 * the ListPageCallback that attachHost keeps in the companion. Item clicks route to a book detail
 * or an ordered list screen.
 */
package app.bookstore.home

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bookstore.BookstorePresenter
import app.common.base.ui.list.BaseListFragment
import lib.base.core.util.LogUtils
import app.index.home.adapter.HomeBookstoreAdapter
import cn.a.comic.home.bean.TitleMoreBean
import com.alibaba.android.arouter.launcher.ARouter
import com.lanlatra.basic.R
import com.lanlatra.novel.sharebean.SimpleNovelBean
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import core.novel.home.ui.fragment.bookstore.listener.ListPageCallback

class GenderBookListFragment : BaseListFragment() {

    companion object {
        /**
         * This is shared by every instance, so the last attachHost wins; while it is null, alpha
         * changes are dropped.
         */
        var currentListener: ListPageCallback? = null

        fun attachHost(host: BookstoreHostFragment) {
            currentListener = host
        }

        /**
         * The argument is zero-based and stored plus one, so 0 is saved as 1 and 1 as 2.
         */
        fun newInstance(gender: Int): Fragment {
            return GenderBookListFragment().also {
                it.arguments = Bundle().apply {
                    putInt("gender", gender + 1)
                }
            }
        }
    }

    private val mPresenter by lazy {
        BookstorePresenter(this)
    }

    /**
     * With no arguments this gives 1; with arguments but no key, Bundle.getInt gives 0.
     */
    val gender: Int get() = arguments?.getInt("gender") ?: 1

    override val mAdapter: HomeBookstoreAdapter by lazy {
        HomeBookstoreAdapter(clickListener = { openDetail(it) })
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(context).apply {
            initialPrefetchItemCount = 5
            recycleChildrenOnDetach = true
        }
    }

    override fun initRecyclerView(recyclerView: RecyclerView) {
        super.initRecyclerView(recyclerView)
        recyclerView.apply {
            setItemViewCacheSize(4)
            setHasFixedSize(true)

            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Alpha is offset divided by 100 and capped at 1, so an offset of 40 gives 0.4
                    // and 250 gives 1; the header is fully opaque after 100 px of scroll.
                    val offset = recyclerView.computeVerticalScrollOffset()
                    // Header alpha follows the scroll offset, capped at 1
                    var alpha: Float = offset / 100f
                    LogUtils.d(logTag, "${alpha} ${offset}")
                    alpha = alpha.coerceAtMost(1f)
                    setHeaderAlpha(alpha)
                }
            })
        }
    }

    override fun initRefreshLayout(refreshLayout: SmartRefreshLayout) {
        super.initRefreshLayout(refreshLayout)

        refreshLayout.setBackgroundResource(R.color.transparency)
    }

    override fun loadData() {
        super.loadData()

        mPresenter.loadColumns(gender) {

            // Page 1 replaces the list and later pages append to it; in both cases loading is
            // cleared afterwards.
            if (pageIndex == 1) {
                mAdapter.setData(it)
            } else {
                mAdapter.addData(it)
            }
            setLoading(false)
        }
    }

    private fun setHeaderAlpha(alpha: Float) {
        currentListener?.onHeaderAlphaChanged(alpha)
    }

    /**
     * Items of any other type are ignored. A novel passes its id and the whole bean, and a
     * title-more item passes its index and this fragment's 1-based gender.
     */
    private fun openDetail(item: Any) {
        when (item) {
            is SimpleNovelBean -> {
                ARouter.getInstance().build("/bookstore/book_detail")
                    .withString("book_id", item.id)
                    .withParcelable("book_detail", item)
                    .navigation(context)
            }
            is TitleMoreBean -> {
                ARouter.getInstance().build("/bookstore/book_by_order_list")
                    .withInt("index", item.index)
                    .withInt("gender", gender)
                    .navigation(context)
            }
        }
    }

}
