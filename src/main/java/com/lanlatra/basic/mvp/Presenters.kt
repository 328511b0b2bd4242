package com.lanlatra.basic.mvp

import android.app.Activity
import java.util.WeakHashMap
import kotlin.reflect.KClass

/** The presenters an activity gets; each is made with the activity as its view. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class CreatePresenter(vararg val value: KClass<*>)

class PresenterProviders private constructor(private val activity: Activity) {

    /** The activity's presenter at index, in the order CreatePresenter names them. */
    fun getPresenter(index: Int): Any? = presenters.getOrPut(activity) {
        // Built once per activity on the first call; later calls reuse the list. Each named class
        // needs a one-argument constructor taking the activity, or first throws
        // NoSuchElementException. Null for an index past the names or with no annotation.
        activity.javaClass.getAnnotation(CreatePresenter::class.java)?.value.orEmpty().map { type ->
            type.java.constructors.first { it.parameterTypes.size == 1 && it.parameterTypes[0].isInstance(activity) }
                .newInstance(activity)
        }
    }.getOrNull(index)

    companion object {
        private val presenters = WeakHashMap<Activity, List<Any>>()

        @JvmStatic
        fun of(activity: Activity) = PresenterProviders(activity)
    }
}
