/*
 * Reports whether the active network is connected; with no active network the result is false.
 */
package com.lanlatra.basic.net

import android.content.Context
import android.net.ConnectivityManager
import com.lanlatra.basic.app.App

object NetworkUtils {
    @Suppress("DEPRECATION")
    @JvmStatic
    fun isConnected(): Boolean =
        (App.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo?.isConnected == true
}
