package com.lanlatra.basic.service

import android.os.Handler
import android.os.Looper
import app.router.core.launcher.ServiceRouter
import com.lanlatra.download.api.DownloadService

/**
 * Null when no service is registered for type.
 */
fun <T> findService(type: Class<T>): T? = ServiceRouter.getInstance().getService(type)

/** Runs block on the main thread once the download service has loaded what it keeps. */
fun DownloadService.whenReady(block: DownloadService.() -> Unit) {
    // awaitReady blocks, so it waits on a new thread and block is handed to the main thread.
    Thread {
        awaitReady()
        Handler(Looper.getMainLooper()).post { block() }
    }.start()
}
