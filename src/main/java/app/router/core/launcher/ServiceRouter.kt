package app.router.core.launcher

/**
 * The app's service registry: a module registers its implementation of a service interface at
 * start, and other modules look it up by the interface.
 */
class ServiceRouter private constructor() {

    private val services = HashMap<Class<*>, Any>()

    fun <T : Any> register(type: Class<T>, service: T) {
        // Registering the same type again replaces the earlier service.
        services[type] = service
    }

    /**
     * Null when nothing is registered under type.
     */
    fun <T> getService(type: Class<T>): T? = type.cast(services[type])

    companion object {
        private val instance = ServiceRouter()

        @JvmStatic
        fun getInstance() = instance
    }
}
