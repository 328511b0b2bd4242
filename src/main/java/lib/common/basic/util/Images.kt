/*
 * Loads url into an ImageView through loadImage, handing the Glide request to loader to adjust.
 */
package lib.common.basic.util

import android.graphics.drawable.Drawable
import android.widget.ImageView
import app.core.util.loadImage
import lib.common.basic.image.ImageRequest

fun ImageView.setImage(url: String?, loader: (ImageRequest<Drawable>) -> ImageRequest<*>) = loadImage(url) { loader(this) }
