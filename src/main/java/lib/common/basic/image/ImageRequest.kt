/*
 * A shorter name for Glide's RequestBuilder.
 */
package lib.common.basic.image

typealias ImageRequest<T> = com.bumptech.glide.RequestBuilder<T>
