/*
 * Provides two factories for list item types that bind a SimpleNovelBean to a card. Each card
 * shows the score with a 分 suffix, the title, the extra text and a cover image. The same click
 * callback is wired to both the cover and the whole row. newHotItem uses a fixed layout and also
 * fills the author view. newHotItemAt takes any layout that has the score, title, extra and image
 * ids.
 */
package app.index.home.adapter

import android.annotation.SuppressLint
import android.widget.ImageView
import android.widget.TextView
import app.base.core.callback.ClickListener
import app.base.core.list.adapter.ItemType
import app.base.core.list.adapter.factory.createItemType
import com.lanlatra.novel.modules_index.R
import com.lanlatra.novel.sharebean.SimpleNovelBean
import app.core.util.applyCover
import app.core.util.loadImage

/**
 * 首页卡片
 */
@SuppressLint("SetTextI18n")
fun newHotItem(click: (item: Any) -> Unit): ItemType<SimpleNovelBean> {
    // The binder runs on every bind and uses only the view holder and the item.
    return createItemType(R.layout.item_comic_pager_hot) { _, vh, item, _, _ ->
        val listener = ClickListener {
            click(item)
        }

        (vh.getView(R.id.tv_score) as TextView).text = "${item.getScore()}分"
        (vh.getView(R.id.id_title) as TextView).text = item.getTitle()
        (vh.getView(R.id.id_extra) as TextView).text = item.getExtra()
        (vh.getView(R.id.id_author) as TextView).text = item.getAuthor()
        val cvCover = vh.getView(R.id.sv_image) as ImageView

        cvCover.setOnClickListener(listener)
        // Loads the cover and configures the request through applyCover with the row's context.
        cvCover.loadImage(item.getCover()) {
            applyCover(vh.itemView.context)
        }

        vh.itemView.setOnClickListener(listener)
    }
}

/**
 * The given layout needs tv_score, id_title, id_extra and sv_image; no author view is read here.
 */
fun newHotItemAt(click: (item: Any) -> Unit, layoutId: Int): ItemType<SimpleNovelBean> {
    return createItemType(layoutId) { _, vh, item, _, _ ->
        val listener = ClickListener {
            click(item)
        }

        (vh.getView(R.id.tv_score) as TextView).text = "${item.getScore()}分"
        (vh.getView(R.id.id_title) as TextView).text = item.getTitle().toString()
        (vh.getView(R.id.id_extra) as TextView).text = item.getExtra().toString()
        val cvCover = vh.getView(R.id.sv_image) as ImageView

        cvCover.setOnClickListener(listener)
        cvCover.loadImage(item.getCover()) {
            applyCover(vh.itemView.context)
        }

        // Row taps and cover taps both invoke click with the same bound item.
        vh.itemView.setOnClickListener(listener)
    }
}
