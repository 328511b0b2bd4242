/*
 * Starts the app. It keeps its own instance for getInstance and starts ARouter. It then registers
 * the bookstore fragment factory and a download manager rooted in a download folder under the
 * app's files directory.
 */
package com.lanlatra.basic.app

import android.app.Application
import app.router.core.launcher.ServiceRouter
import com.alibaba.android.arouter.launcher.ARouter
import com.lanlatra.download.DownloadManager
import com.lanlatra.download.api.DownloadService
import core.novel.home.ui.fragment.bookstore.BookstoreFragmentFactory
import lib.common.service.fragment.FragmentFactory
import java.io.File

/** The app: starts the router and registers the app's services. */
class App : Application() {

    override fun onCreate() {
        super.onCreate()
        // The instance is set first so that anything run later in onCreate can reach it.
        instance = this
        ARouter.init(this)
        ServiceRouter.getInstance().register(FragmentFactory::class.java, BookstoreFragmentFactory())
        ServiceRouter.getInstance().register(DownloadService::class.java, DownloadManager(File(filesDir, "download")))
    }

    companion object {
        /**
         * Reading this before onCreate sets it throws UninitializedPropertyAccessException.
         */
        private lateinit var instance: App

        @JvmStatic
        fun getInstance() = instance
    }
}
