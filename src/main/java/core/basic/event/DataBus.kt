package core.basic.event

import lib.common.basic.global.Global

/**
 * Hands a changed value to every listener of its class. The value is kept in Global, so a listener
 * registered with notify = true gets the current one at once (with fromPref = true).
 */
class DataBus private constructor() {

    interface Listener<T> {
        fun onChanged(value: T?, fromPref: Boolean)
    }

    private val listeners = HashMap<Class<*>, MutableList<Listener<*>>>()

    fun <T> register(type: Class<T>, listener: Listener<T>, notify: Boolean) {
        // Registering the same listener twice means it is called twice.
        listeners.getOrPut(type) { ArrayList() }.add(listener)
        if (notify) {
            // fromPref is true here. The value is the one Global holds, or null if none has been
            // posted.
            listener.onChanged(Global.getInstance().get(type), true)
        }
    }

    fun <T : Any> post(type: Class<T>, value: T) {
        // The value is stored before listeners run, so a listener that reads Global sees the new
        // value.
        Global.getInstance().put(type, value)
        // The list is copied, so listeners may unregister while they are being called.
        @Suppress("UNCHECKED_CAST")
        listeners[type]?.toList()?.forEach { (it as Listener<T>).onChanged(value, false) }
    }

    fun <T> unregister(type: Class<T>, listener: Listener<T>) {
        listeners[type]?.remove(listener)
    }

    companion object {
        private val instance = DataBus()

        @JvmStatic
        fun getInstance() = instance
    }
}
