package cn.a.comic.api.main.bean

import cn.a.comic.home.bean.TitleMoreBean
import com.lanlatra.novel.sharebean.SimpleNovelBean

/** The sections of the bookstore page, each holding its novels as list. */
class HomeRecommendBean(novels: List<SimpleNovelBean>?) {
    val list = novels
}

class HomeHotBean(novels: List<SimpleNovelBean>?) {
    val list = novels
}

/**
 * columnId and more, the section's title, may each be null.
 */
class HomeNewBean(novels: List<SimpleNovelBean>?, val columnId: String?, titleBean: TitleMoreBean?) {
    val list = novels
    val more = titleBean
}

class HomeEndBean(novels: List<SimpleNovelBean>?) {
    val list = novels
}
