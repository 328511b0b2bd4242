/*
 * Holds a banner list under the name list; the list may be null.
 */
package cn.a.comic.api.comic.bean

import com.lanlatra.novel.modules.index.bean.BookstoreBanner

class ComicBannerBean(banners: List<BookstoreBanner>?) {
    val list = banners
}
