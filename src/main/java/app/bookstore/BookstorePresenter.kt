/*
 * Builds the mixed item lists the bookstore screen renders. loadRecommend fills the list at once
 * with six sample novels from createNovels. loadColumns asks the lazily created IndexModel for the
 * bookstore data of one sex. It then assembles a banner followed by four titled sections. On
 * success it hands the list to the callback and then reports completion; on failure it reports
 * only an error message.
 */
package app.bookstore

import app.base.core.callback.ErrorCallback
import app.base.core.mvp.BasePresenter
import cn.a.comic.api.comic.bean.ComicBannerBean
import cn.a.comic.api.main.bean.HomeEndBean
import cn.a.comic.api.main.bean.HomeHotBean
import cn.a.comic.api.main.bean.HomeNewBean
import cn.a.comic.api.main.bean.HomeRecommendBean
import cn.a.comic.home.bean.TitleMoreBean
import com.lanlatra.novel.sharebean.BookStoreColumn
import lib.shared.novel.module.index.model.IndexModel
import lib.shared.util.error.getErrorMessage
import lib.shared.util.rx.createObserver

/**
 * 书籍分类控制器
 */
class BookstorePresenter(onError: ErrorCallback) : BasePresenter(onError) {

    /**
     * Created on first access and then reused by every later loadColumns call on this presenter.
     */
    val model by lazy {
        IndexModel()
    }

    /**
     * 加载示例数据
     *
     * @param res 回调
     */
    fun loadRecommend(res: (list: List<Any?>) -> Unit) {
        val list: MutableList<Any?> = ArrayList()
        // Six is the sample count; createNovels cannot go past 26 because titles index into
        // LETTERS.
        list.addAll(createNovels(this, 6))
        res(list)
        // res runs before onComplete, so the caller already holds the list when completion is
        // signalled.
        getCallback().onComplete()
    }

    /**
     * 加载数据，目前还没有分页
     *
     * @param sex 性别
     * @param res 回调函数
     */
    fun loadColumns(sex: Int, res: (list: List<Any?>) -> Unit) {
        // A new list on each call keeps repeated loads from stacking onto an earlier result.
        val list: MutableList<Any?> = ArrayList()
        // Indexes 0 to 3 of these columns are read and cast to BookStoreColumn.Item, so at least
        // four Item entries are required.
        val columns = BookStoreColumn.getColumns(sex)
        // On success the result is nine items in order: the banner, then for each column index 0
        // to 3 a TitleMoreBean carrying that index, followed by its section bean. The error path
        // prefixes the message with 失败： and never calls res.
        model.loadBookstore(sex, createObserver(
                onNext = { bean ->
                    //轮播图
                    list.add(ComicBannerBean(bean.banners))

                    //推荐
                    var item = columns[0] as BookStoreColumn.Item
                    list.add(TitleMoreBean(item.getTitle(), item.getId(), 0))
                    list.add(HomeRecommendBean(novels = bean.recommendsNovel))

                    //热门
                    item = columns[1] as BookStoreColumn.Item
                    list.add(TitleMoreBean(item.getTitle(), item.getId(), 1))
                    list.add(HomeHotBean(novels = bean.newNovel))

                    //新作
                    item = columns[2] as BookStoreColumn.Item
                    val tabBean = TitleMoreBean(item.getTitle(), item.getId(), 2)
                    list.add(tabBean)
                    list.add(HomeNewBean(novels = bean.classicNovel, columnId = item.getId(), titleBean = tabBean))

                    item = columns[3] as BookStoreColumn.Item
                    list.add(TitleMoreBean(item.getTitle(), item.getId(), 3))
                    list.add(
                        HomeEndBean(
                            novels = bean.heatNovel
                        )
                    )
                    res(list)
                    getCallback().onComplete()
                },
                onError = { throwable ->
                    getCallback().onError(
                        "失败：" + getErrorMessage(
                            throwable
                        )
                    )
                })
        )
    }


}
