/*
 * Turns a path into a request to the backend and returns the body as text. get then parses that
 * text into type through GsonHelper, and post sends a form.
 */
package com.lanlatra.basic.net

import com.lanlatra.basic.R
import com.lanlatra.basic.app.App
import lib.base.core.util.GsonHelper
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/** The app's backend, at the address of the backend_url setting. Calls block: run them off the main thread. */
object Api {

    fun <T> get(path: String, type: Class<T>): T = GsonHelper.fromJson(getText(path), type)

    /**
     * With no form, request sends a GET.
     */
    fun getText(path: String): String = request(path, null)

    /** Posts params as a form and returns the answer's text. */
    fun post(path: String, params: Map<String, Any?>): String =
        request(path, params.entries.joinToString("&") { "${it.key}=${URLEncoder.encode(it.value.toString(), "UTF-8")}" })

    private fun request(path: String, form: String?): String {
        // The path is appended, exactly as given, to the backend_url string.
        val connection = URL(App.getInstance().getString(R.string.backend_url) + path).openConnection() as HttpURLConnection
        try {
            connection.connectTimeout = 5000
            connection.readTimeout = 10000
            if (form != null) {
                connection.requestMethod = "POST"
                connection.doOutput = true
                // The form goes out as UTF-8 bytes.
                connection.outputStream.use { it.write(form.toByteArray()) }
            }
            // Any code other than 200, including other 2xx codes, throws, e.g. IOException("HTTP
            // 404").
            if (connection.responseCode != 200) {
                throw IOException("HTTP ${connection.responseCode}")
            }
            return connection.inputStream.reader().use { it.readText() }
        } finally {
            // Runs on success and on every throw.
            connection.disconnect()
        }
    }
}
