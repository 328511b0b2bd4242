/*
 * Keeps strings in a private SharedPreferences file named by name; DEFAULT uses the file
 * cache_store.
 */
package com.lanlatra.basic.cache

import android.content.Context
import com.lanlatra.basic.app.App

/** Text kept on the device under a key. */
class CacheStore(private val name: String) {

    private val prefs get() = App.getInstance().getSharedPreferences(name, Context.MODE_PRIVATE)

    fun getString(key: String): String? = prefs.getString(key, null)

    fun putString(key: String, value: String?) {
        // apply writes in the background; a null value removes the key.
        prefs.edit().putString(key, value).apply()
    }

    companion object {
        @JvmField
        val DEFAULT = CacheStore("cache_store")
    }
}
