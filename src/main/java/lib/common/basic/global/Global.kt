package lib.common.basic.global

/** App-wide objects kept by their class, such as the reading preferences. */
class Global private constructor() {

    private val values = HashMap<Class<*>, Any>()

    /**
     * A class never stored gives null. put keeps every value under its own class, so the cast
     * holds.
     */
    fun <T> get(type: Class<T>): T? = type.cast(values[type])

    fun <T : Any> put(type: Class<T>, value: T) {
        values[type] = value
    }

    companion object {
        private val instance = Global()

        @JvmStatic
        fun getInstance() = instance
    }
}
