package lib.shared.util.error

/**
 * e.g. an IOException with no message gives "IOException".
 */
fun getErrorMessage(throwable: Throwable): String = throwable.message ?: throwable.javaClass.simpleName
