package app.core.util

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.lanlatra.basic.R

/** Loads url into this view through Glide; block shapes the request first. */
fun ImageView.loadImage(url: String?, block: RequestBuilder<Drawable>.() -> Unit) {
    // block shapes the request before into, so its options apply to this load.
    Glide.with(this).load(url).apply(block).into(this)
}

/** The book cover style: centre-cropped, over the default placeholder. */
fun <T> RequestBuilder<T>.applyCover(context: Context): RequestBuilder<T> =
    centerCrop().placeholder(context.drawable(R.drawable.bg_default_book_placeholder))

fun Context.drawable(id: Int): Drawable? = ContextCompat.getDrawable(this, id)

/**
 * Null for a null list and for any index out of range, negative too.
 */
fun <T> List<T>?.getAt(index: Int): T? = this?.getOrNull(index)
