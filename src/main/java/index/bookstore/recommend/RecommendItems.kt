/*
 * Supplies the item delegate for the inner recommendation list on the bookstore home. The adapter
 * extension pairs a row layout with a binder object. The binder fills each SimpleNovelBean's
 * score, name and cover, and hands cover taps to the caller's callback. Cover images go through a
 * nested loader that adjusts each image request with the row's context, and the binder alternates
 * two spacer views by row position.
 */
package index.bookstore.recommend

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView
import app.novel.basic.widget.recycler.ItemDelegate
import app.novel.basic.widget.recycler.adapter.BaseRecyclerAdapter
import app.novel.basic.widget.recycler.factory.ItemDelegateFactory
import app.novel.basic.widget.recycler.holder.BaseViewHolder
import app.index.home.adapter.HomeBookstoreAdapter
import com.lanlatra.basic.widget.CoverImageView
import com.lanlatra.novel.modules_index.R
import com.lanlatra.novel.sharebean.SimpleNovelBean
import lib.common.basic.image.ImageRequest
import app.core.util.applyCover
import lib.common.basic.util.setImage

fun HomeBookstoreAdapter.createInner(click: (Any) -> Unit): ItemDelegate<SimpleNovelBean> {
    return ItemDelegateFactory.create(R.layout.item_index_bookstore_recommend_list_inner, RecommendItemBinder(click))
}

private class RecommendItemBinder(private val click: (Any) -> Unit)
    : (BaseRecyclerAdapter<SimpleNovelBean>, BaseViewHolder<SimpleNovelBean>, SimpleNovelBean, Int, List<Any?>) -> Unit {

    /**
     * Runs on every bind, so the click listener is replaced each time and a recycled row always
     * reports the bean it currently shows. The whole bean, not the view, is passed to the
     * callback.
     */
    override fun invoke(adapter: BaseRecyclerAdapter<SimpleNovelBean>, vh: BaseViewHolder<SimpleNovelBean>, b: SimpleNovelBean, i: Int, payLoad: List<Any?>) {
        vh.getView<TextView>(R.id.tv_score).text = vh.itemView.context.getString(R.string.n_score, b.score.toString())
        vh.getView<TextView>(R.id.tv_name).text = b.name
        val iv = vh.getView<CoverImageView>(R.id.iv_cover)
        iv.setImage(b.cover, loader = CoverImageLoader(vh))
        iv.setOnClickListener {
            click(b)
        }
        val secondSpacer = vh.getView<View>(R.id.id_temp_center2)
        val firstSpacer = vh.getView<View>(R.id.id_temp_center)
        // Even rows hide the first spacer and show the second, odd rows the other way round
        firstSpacer.visibility = if (i % 2 == 0) View.GONE else View.VISIBLE
        // Derived from firstSpacer so exactly one of the two spacers is ever visible.
        secondSpacer.visibility = if (firstSpacer.visibility == View.VISIBLE) View.GONE else View.VISIBLE
    }

    /**
     * Holds the view holder so the cover request is built with the row's context at the moment the
     * image loads.
     */
    private class CoverImageLoader(private val holder: BaseViewHolder<*>) : (ImageRequest<Drawable>) -> ImageRequest<*> {
        override fun invoke(loader: ImageRequest<Drawable>): ImageRequest<*> {
            return loader.applyCover(holder.itemView.context)
        }
    }
}
