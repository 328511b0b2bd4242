/*
 * Shares one Gson instance for converting values to and from JSON.
 */
package lib.base.core.util

import com.google.gson.Gson

object GsonHelper {
    val gson = Gson()

    @JvmStatic
    fun <T> fromJson(json: String, type: Class<T>): T = gson.fromJson(json, type)

    @JvmStatic
    fun toJson(value: Any?): String = gson.toJson(value)
}
