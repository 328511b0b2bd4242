/*
 * Shows each banner as a centre-cropped image that fills the page. The image is loaded from the
 * banner's image field in the cover style, with its placeholder shown while it loads.
 */
package app.novel.index.banner

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.core.util.applyCover
import app.core.util.loadImage
import com.lanlatra.novel.modules.index.bean.BookstoreBanner
import com.youth.banner.adapter.BannerAdapter

class ComicBannerAdapter(list: List<BookstoreBanner>) :
    BannerAdapter<BookstoreBanner, ComicBannerAdapter.Holder>(list) {

    class Holder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)

    /**
     * The holder's view is the ImageView itself, made in code with no layout file and sized to
     * match its parent.
     */
    override fun onCreateHolder(parent: ViewGroup, viewType: Int) = Holder(ImageView(parent.context).apply {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        scaleType = ImageView.ScaleType.CENTER_CROP
    })

    override fun onBindView(holder: Holder, data: BookstoreBanner, position: Int, size: Int) {
        // position and size are unused; each page binds only from its own banner's image.
        holder.imageView.loadImage(data.image) { applyCover(holder.imageView.context) }
    }
}
