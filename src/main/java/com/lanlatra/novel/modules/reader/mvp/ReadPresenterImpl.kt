/*
 * Runs the reader's network and storage work on the RxJava io scheduler and delivers results to
 * the ReadView on the main thread through one helper, call. Loading the chapter list fetches the
 * book detail text, caches it, parses it and keeps only BookChapterBean chapters; a failure there
 * makes the view cancel. Bookmarks are not fetched but read from BookshelfManager and posted on
 * DataBus, where the catalog's bookmark page picks them up. The read and correction reports ignore
 * their result.
 */
package com.lanlatra.novel.modules.reader.mvp

import com.google.gson.reflect.TypeToken
import com.lanlatra.basic.cache.CacheStore
import com.lanlatra.basic.net.Api
import com.lanlatra.bookshelf.Bookmarks
import com.lanlatra.bookshelf.BookshelfManager
import com.lanlatra.novel.modules.reader.bean.CorrectTag
import com.lanlatra.novel.sharebean.NovelDetail
import com.lanlatra.novel.sharebean.NovelDetailWithChapters
import com.lanlatra.novel.sharebean.reader.BookChapterBean
import core.basic.event.DataBus
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import lib.base.core.util.GsonHelper
import lib.base.core.util.LogUtils

/** The reader's calls to the backend; answers go to the view on the main thread. */
class ReadPresenterImpl(private val view: ReadView) : ReadPresenter {

    /**
     * Errors are logged and then passed to onError, which does nothing by default; T is non-null
     * because fromCallable cannot emit null.
     */
    private fun <T : Any> call(work: () -> T, onResult: (T) -> Unit, onError: (Throwable) -> Unit = {}) {
        Observable.fromCallable(work)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(onResult, { LogUtils.d("ReadPresenter", it.toString()); onError(it) })
    }

    /** Loads the book's detail, keeps its JSON under novel_detail_v99.<bookId>, then hands it to the view. */
    override fun loadChapterList(bookId: String, refresh: Boolean) {
        call({
            val json = Api.getText("book/detail?id=$bookId")
            // The raw JSON is cached before parsing, so a response that fails to parse is still
            // stored.
            CacheStore.DEFAULT.putString("novel_detail_v99.$bookId", json)
            val detail = GsonHelper.fromJson(json, NovelDetail::class.java)
            // Chapters of any other type are dropped from the list.
            NovelDetailWithChapters(detail, detail.getChapterList().filterIsInstance<BookChapterBean>())
        }, view::onNovelDetailWithChapters, { view.cancel() })
    }

    override fun loadBookmarks() {
        // Runs at once on the calling thread and reads SharedPreferences there.
        DataBus.getInstance().post(Bookmarks::class.java, Bookmarks(BookshelfManager.getBookmarks()))
    }

    override fun loadCorrectTags() {
        call({
            GsonHelper.gson.fromJson<List<CorrectTag>>(Api.getText("correct/tags"), object : TypeToken<List<CorrectTag>>() {}.type)
        }, view::showCorrectTags)
    }

    override fun reportRead(id: String) {
        // The result is ignored; a failure is only logged.
        call({ Api.post("book/read_report", mapOf("id" to id)) }, {})
    }

    override fun submitCorrection(
        type: Int, deviceId: String, bookId: String, bookName: String, model: String, osVersion: String,
        appVersion: String, chapterId: String, cn: String, reason: String
    ) {
        call({
            Api.post("correct/submit", mapOf(
                "type" to type, "device_id" to deviceId, "book_id" to bookId, "book_name" to bookName, "model" to model,
                "os_version" to osVersion, "app_version" to appVersion, "chapter_id" to chapterId, "cn" to cn, "reason" to reason
            ))
        }, {})
    }
}
