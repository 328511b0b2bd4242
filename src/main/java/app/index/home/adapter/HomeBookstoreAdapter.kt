/*
 * Binds the bookstore home page list, where each bean class maps to a numeric row type that picks
 * a layout and a bind lambda. getItemType returns the code, and the map given to setItemBinders
 * turns that code into an ItemBinder. The hot, new, end and recommend rows each hold a nested
 * RecyclerView, and all of them draw from one shared view pool. The new and end rows reuse single
 * pager adapters and remember which bean last filled each one, so rebinding the same bean does not
 * reset them. Clicks go to clickListener, which receives a bean, a "more" object or a bare
 * position.
 */
package app.index.home.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ad.AdBean
import app.base.list.adapter.MultiTypeAdapter
import app.base.list.adapter.MultiTypeAdapter.ItemBinder
import app.base.list.adapter.SingleTypeAdapter
import app.base.list.adapter.core.BaseAdapter
import app.base.list.adapter.holder.VH
import app.base.list.decoration.applyItemDecoration
import app.base.list.decoration.gridDivider
import app.base.list.decoration.linearDivider
import app.common.base.setVisible
import app.core.util.applyCover
import app.core.util.drawable
import app.core.util.getAt
import app.core.util.loadImage
import app.bookstore.home.GenderBookListFragment
import index.bookstore.recommend.createInner
import app.novel.index.banner.ComicBannerAdapter
import cn.a.comic.api.comic.bean.ComicBannerBean
import cn.a.comic.api.main.bean.HomeEndBean
import cn.a.comic.api.main.bean.HomeHotBean
import cn.a.comic.api.main.bean.HomeNewBean
import cn.a.comic.api.main.bean.HomeRecommendBean
import cn.a.comic.home.bean.TitleMoreBean
import com.lanlatra.basic.widget.CoverImageView
import com.lanlatra.basic.widget.QRecyclerView
import com.lanlatra.novel.modules.index.bean.BookstoreBanner
import com.lanlatra.novel.modules_index.R
import com.lanlatra.novel.sharebean.SimpleNovelBean
import com.lanlatra.novel.widget.MyRectangleIndicator
import com.youth.banner.Banner
import com.youth.banner.listener.OnPageChangeListener

/**
 * 漫画
 */
class HomeBookstoreAdapter(val clickListener: (Any) -> Unit) : MultiTypeAdapter() {

    /**
     * One pool shared by every nested list in this adapter, so inner item views scrolled out of
     * one row can be reused by another row's inner list.
     */
    private val recycledViewPool by lazy { RecyclerView.RecycledViewPool() }

    /**
     * A single adapter, built on first use, that every bind of the new row attaches. Its contents
     * are therefore shared across all holders that show a HomeNewBean.
     */
    private val newPager by lazy { newHotItemAt(clickListener, R.layout.item_comic_pager_new) }

    /** The beans whose lists the shared pagers show; a new bean (after a refresh) replaces the list. */
    private var newPagerBean: HomeNewBean? = null
    private var recommendPagerBean: HomeEndBean? = null

    /**
     * The first book gets the large slot and up to two others fill the inner list. With [A,B,C,D],
     * top is A, rest is [B,C,D] and the inner list shows [B,C]. The filter drops every element
     * equal to top, not just the first one.
     */
    private val hotItem = ItemBinder<HomeHotBean>(R.layout.item_index_bookstore_recommend_list) { adapter, vh, data, _ ->
        val top = data.list?.getAt(0)
        val rest = data.list?.filter { it != top }
        vh.findView<TextView>(R.id.tv_name).text = top?.bookName.toString()
        vh.findView<TextView>(R.id.tv_short).text = top?.intro.toString()
        // The cover placeholder view is visible only when the top book has a cover.
        vh.findView<View>(R.id.id_cover_temp).setVisible(top?.cover != null)
        val view = vh.findView<CoverImageView>(R.id.iv_cover)
        view.loadImage(top?.cover) {
            applyCover(vh.itemView.context)
        }
        view.setOnClickListener {
            // With a null or empty list there is no book to open.
            top?.let(clickListener)
        }
        val inner = vh.findView<QRecyclerView>(R.id.rv_recommend_list_inner)
        inner.setRecycledViewPool(recycledViewPool)
        // A recycled holder keeps its inner adapter. A new one is created and attached only when
        // this holder's list has none yet.
        val adapter = inner.adapter as SingleTypeAdapter<SimpleNovelBean>?
            ?: createInner(clickListener).also {
                inner.adapter = it
            }
        // When data.list is null, setList is skipped and the inner list keeps whatever it showed
        // before.
        rest?.take(2)?.toMutableList()?.let { adapter.setList(it) }
    }

    private val newItem =
        ItemBinder<HomeNewBean>(R.layout.item_comic_new) { adapter, vh, b: HomeNewBean, position ->
            val view = vh.findView<RecyclerView>(R.id.rv_comic_new)
            view.setRecycledViewPool(recycledViewPool)
            // newPager is a single shared adapter, so it is attached and given a grid only the first
            // time this row binds. It is filled when a new bean binds; later binds of the same bean
            // keep whatever list "换一批" last set.
            if (view.adapter != newPager) {
                view.adapter = newPager
                view.layoutManager = GridLayoutManager(view.context, 3)
                // The cast works because GridLayoutManager is a subclass of LinearLayoutManager.
                view.applyItemDecoration((view.layoutManager as LinearLayoutManager).gridDivider(0))
            }
            // This compares by reference, so a refreshed bean with identical contents still
            // reloads the pager, while rebinding the same instance does not. A list of nine shows
            // its first six.
            if (newPagerBean !== b) {
                newPagerBean = b
                b.list?.take(6)?.toMutableList()?.let { newPager.setList(it) }
            }
            //查看全部
            vh.findView<View>(R.id.id_look_all).setOnClickListener {
                // When more is null, tapping "view all" does nothing.
                b.more?.let { clickListener(it) }
            }
            //换一批
            vh.findView<View>(R.id.id_random).setOnClickListener {
                // The adapter is read from the view at tap time, so it is whatever adapter is
                // attached to this holder's list at that moment.
                val adapter = vh.findView<RecyclerView>(R.id.rv_comic_new).adapter as SingleTypeAdapter<SimpleNovelBean>?
                if (adapter != null) {
                    // The whole list is shuffled before taking six. With nine books, any six can
                    // appear. With six or fewer, only their order changes.
                    b.list?.shuffled()?.take(6)?.toMutableList()?.let { adapter.setList(it) }
                }
            }
        }

    /**
     * The shared adapter for the end row, which lays it out as a vertical list.
     */
    private val recommendPager by lazy { newHotItem(clickListener) }

    init {
        // create both pagers up front
        newPager
        recommendPager
    }

    /**
     * The click hands the TitleMoreBean itself to clickListener.
     */
    private val moreItem =
        ItemBinder<TitleMoreBean>(R.layout.item_comic_more) { adapter, vh, b: TitleMoreBean, position ->
            vh.findView<TextView>(R.id.tv_more_title).text = b.title.toString()
            vh.itemView.setOnClickListener {
                clickListener(b)
            }
        }

    private val endItem = ItemBinder<HomeEndBean>(R.layout.item_comic_end) { _, vh, b, position ->
        val view = vh.findView<RecyclerView>(R.id.rv_comic_hot)
        view.setRecycledViewPool(recycledViewPool)
        // recommendPager is one shared instance; the first bind attaches it, and a new bean loads
        // a shuffled copy of its list, so the order stays fixed while the same bean is shown.
        if (view.adapter != recommendPager) {
            view.adapter = recommendPager
            view.layoutManager = LinearLayoutManager(view.context).apply {
                orientation = LinearLayoutManager.VERTICAL
            }

            // Adds a linear divider to the end row's list; this runs only on the first bind,
            // inside the attach branch.
            view.applyItemDecoration((view.layoutManager as LinearLayoutManager).linearDivider(1))
        }
        if (recommendPagerBean !== b) {
            recommendPagerBean = b
            b.list?.shuffled()?.toMutableList()?.let { recommendPager.setList(it) }
        }

        // This passes the adapter position captured at bind time as an Int, not the bean.
        // clickListener must tell these apart from bean arguments.
        vh.itemView.setOnClickListener {
            clickListener(position)
        }
    }

    /**
     * Unlike the new and end rows, each holder here owns its own grid adapter. Every bind refills
     * it, with no bean identity check.
     */
    private val recommendItem =
        ItemBinder<HomeRecommendBean>(R.layout.item_comic_recommend) { adapter, vh, b: HomeRecommendBean, position ->
            val view = vh.findView<RecyclerView>(R.id.rv_comic_recommend)
            view.setRecycledViewPool(recycledViewPool)
            var recommendAdapter = view.adapter as SingleTypeAdapter<SimpleNovelBean>?
            if (recommendAdapter == null) {
                recommendAdapter =
                    newHotItemAt(clickListener, R.layout.item_comic_pager_recommend)
                view.adapter = recommendAdapter
                view.layoutManager = GridLayoutManager(view.context, 3)
                view.applyItemDecoration((view.layoutManager as LinearLayoutManager).gridDivider(0))
            }
            // Shows at most six books. A null list leaves the previous items in place.
            b.list?.take(6)?.toMutableList()?.let { recommendAdapter.setList(it) }
            vh.itemView.setOnClickListener {
                clickListener(position)
            }
        }

    init {
        // These keys must match the codes returned by getItemType. The fallback code 1 has no
        // binder in this map.
        setItemBinders(
            mapOf(
                6 to moreItem,
                4 to recommendItem,
                3 to hotItem,
                7 to newItem,
                8 to endItem,
                2 to ItemBinder<ComicBannerBean>(
                    R.layout.item_index_bookstore_child_banner2, ::bindBanner
                ),
                5 to ItemBinder<SimpleNovelBean>(
                    R.layout.item_comic_important
                ) { adapter, vh, data, position ->
                    vh.findView<TextView>(R.id.id_title).text = data.bookName.toString()
                    vh.findView<TextView>(R.id.id_extra).text = data.intro.toString()
                    val view = vh.findView<ImageView>(R.id.sv_image)
                    // Loads the cover center-cropped, with the default book drawable shown until
                    // the image arrives.
                    view.loadImage(data.cover) {
                        centerCrop().placeholder(
                            view.context.drawable(com.lanlatra.basic.R.drawable.bg_default_book_placeholder)
                        )
                    }
                    vh.itemView.setOnClickListener {
                        clickListener(data)
                    }
                },
                9999 to ItemBinder<AdBean>(R.layout.item_ad_third_adapter, ::bindAd),
            )
        )
    }

    /**
     * The list the banner was last built from. It lets the banner skip rebuilding unchanged data,
     * and it lets a selected page index be turned into a BookstoreBanner.
     */
    private var bannerList: List<BookstoreBanner>? = null

    private fun bindBanner(
        adapter: BaseAdapter<*>,
        vh: VH<*>,
        bean: ComicBannerBean,
        position: Int
    ) {
        val banner = vh.findView<Banner<BookstoreBanner, ComicBannerAdapter>>(R.id.banner)
        val indicator = vh.findView<MyRectangleIndicator>(R.id.indicator)
        val list = bean.list
        // The check compares element by element, using equals. On the first bind bannerList is
        // null, so the comparison fails and the banner is built. When bean.list is null, or equals
        // the last list in the same order, the else branch restarts the existing banner instead.
        if (list != null && !list.toTypedArray().contentEquals(bannerList?.toTypedArray())) {
            bannerList = bean.list ?: ArrayList()
            banner.setAdapter(ComicBannerAdapter(list))
                .setIndicator(indicator, false)
                .addOnPageChangeListener(object : OnPageChangeListener {
                    override fun onPageScrolled(
                        position: Int,
                        positionOffset: Float,
                        positionOffsetPixels: Int
                    ) {

                    }

                    override fun onPageSelected(position: Int) {
                        // The page is looked up in bannerList rather than in the bean's list. Both
                        // hold the same list right after a rebuild.
                        onBannerPageChanged(position, bannerList.getAt(position))
                    }

                    override fun onPageScrollStateChanged(state: Int) {

                    }

                }).start()
            // Reports page 0 right after the rebuild, so the listener gets the first background
            // without waiting for a page change.
            onBannerPageChanged(0, bannerList.getAt(0))
        } else {
            // The content is unchanged, so the existing banner and its adapter are kept and only
            // start is called again.
            banner.start()
        }
    }

    private fun bindAd(adapter: BaseAdapter<*>, vh: VH<*>, ad: AdBean, position: Int) {

    }

    /**
     * Forwards the selected banner's background to the static currentListener when one is set. It
     * passes null as the second argument and passes null as the background when banner is null.
     */
    fun onBannerPageChanged(position: Int, banner: BookstoreBanner?) {
        GenderBookListFragment.currentListener?.onBannerChanged(banner?.background, null)
    }

    /**
     * Bean classes map to the keys of the binder map. An unrecognised item gets 1, which has no
     * registered binder.
     */
    override fun getItemType(item: Any): Int {
        return when (item) {
            is ComicBannerBean -> 2
            is HomeHotBean -> 3
            is HomeNewBean -> 7
            is HomeEndBean -> 8
            is HomeRecommendBean -> 4
            is SimpleNovelBean -> 5
            is TitleMoreBean -> 6
            is AdBean -> 9999
            else -> 1
        }
    }
}
