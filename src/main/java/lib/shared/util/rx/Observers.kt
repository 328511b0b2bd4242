package lib.shared.util.rx

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * Wraps two lambdas as an RxJava Observer. Subscription and completion are ignored, so the
 * Disposable is not kept.
 */
fun <T : Any> createObserver(onNext: (T) -> Unit, onError: (Throwable) -> Unit): Observer<T> = object : Observer<T> {
    override fun onSubscribe(d: Disposable) {}
    override fun onNext(t: T) = onNext(t)
    override fun onError(e: Throwable) = onError(e)
    override fun onComplete() {}
}
