/*
 * Fetches one gender's bookstore page from the backend on an IO thread and delivers the parsed
 * BookstoreIndexBean to the observer on the main thread. Any of its lists may be null.
 */
package lib.shared.novel.module.index.model

import com.lanlatra.basic.net.Api
import com.lanlatra.novel.modules.index.bean.BookstoreBanner
import com.lanlatra.novel.sharebean.SimpleNovelBean
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** The bookstore page of one gender, as the backend answers it. */
class BookstoreIndexBean(
    val banners: List<BookstoreBanner>?,
    val recommendsNovel: List<SimpleNovelBean>?,
    val newNovel: List<SimpleNovelBean>?,
    val classicNovel: List<SimpleNovelBean>?,
    val heatNovel: List<SimpleNovelBean>?
)

class IndexModel {
    fun loadBookstore(sex: Int, observer: Observer<BookstoreIndexBean>) {
        // e.g. sex 1 requests "bookstore?sex=1". The call runs only on subscription; an exception
        // from Api.get, or a null result (a NullPointerException in RxJava 2), reaches
        // observer.onError.
        Observable.fromCallable { Api.get("bookstore?sex=$sex", BookstoreIndexBean::class.java) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }
}
