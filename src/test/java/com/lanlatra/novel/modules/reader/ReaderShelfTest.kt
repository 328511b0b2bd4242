/*
 * Robolectric tests of the reader's shelf prompt on back, the download button with and without the
 * reward-video gate, and the correction flow. open starts ReaderActivityComic for one book id,
 * passed both as coll_book and as book_id, and settles; click performs a view click and settles,
 * and dialogButton finds a labelled view in the latest dialog. close resets the reward flag and
 * AppConfig to defaults, so a test that changes either does not carry the change into the next.
 */
package com.lanlatra.novel.modules.reader

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.View
import com.lanlatra.ad.AdManager
import com.lanlatra.basic.app.App
import com.lanlatra.bookshelf.BookshelfManager
import com.lanlatra.download.api.DownloadService
import com.lanlatra.novel.modules.reader.ui.ReaderActivityComic
import com.lanlatra.novel.modules_reader.R
import com.lanlatra.novel.sharebean.reader.CollBookBean
import com.lanlatra.repository.bean.AppConfig
import app.router.core.launcher.ServiceRouter
import launch.Routes
import launch.Screen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowToast
import java.io.File

/** J12 bookshelf and exit, J13 download, J14 error correction. */
@RunWith(RobolectricTestRunner::class)
class ReaderShelfTest {

    /**
     * A backend per test instance; aFailedDownloadStartsAgain stops it and starts a second one of
     * its own.
     */
    private val backend = Screen.startBackend()

    @After
    fun close() {
        AdManager.rewardForTest = false
        AppConfig.setAppConfig(AppConfig())
        backend.stop()
    }

    private lateinit var controller: ActivityController<ReaderActivityComic>

    private fun open(): ReaderActivityComic {
        val intent = Intent().putExtra("coll_book", CollBookBean("1001", "斗破星河")).putExtra("book_id", "1001")
        controller = Robolectric.buildActivity(ReaderActivityComic::class.java, intent).setup()
        Screen.settle(10)
        return controller.get()
    }

    private fun ReaderActivityComic.click(id: Int) {
        findViewById<View>(id).performClick()
        Screen.settle(5)
    }

    /**
     * Searches the latest dialog's decor view; the !! fails the test when no view has that text.
     */
    private fun dialogButton(text: String) = Screen.find(ShadowDialog.getLatestDialog().window!!.decorView, text)!!

    @Test
    fun addToBookshelfButtonShelvesTheBook() {
        val reader = open()
        reader.click(R.id.cv_add_bookshelf)
        assertTrue(BookshelfManager.contains("1001"))
    }

    @Test
    fun backAsksToShelveAndYesShelvesAndCloses() {
        val reader = open()
        reader.onBackPressed()
        // Back on an unshelved book opens the shelf prompt instead of closing at once.
        Screen.find(ShadowDialog.getLatestDialog().window!!.decorView, "喜欢就把它加入书架吧")!!
        dialogButton("好的").performClick()
        // Confirming shelves the book and finishes the reader.
        assertTrue(BookshelfManager.contains("1001"))
        assertTrue(reader.isFinishing)
    }

    @Test
    fun backAndNoClosesWithoutShelvingAndReportsOncePerDay() {
        val reader = open()
        reader.onBackPressed()
        dialogButton("不了").performClick()
        Screen.settle(5)
        assertFalse(BookshelfManager.contains("1001"))
        assertTrue(reader.isFinishing)
        // Declining finishes without shelving and sends one read report carrying the book id.
        assertEquals(listOf("1001"), backend.readReports.map { it["id"] })
        controller.pause().stop().destroy()

        val again = open()
        again.onBackPressed()
        dialogButton("不了").performClick()
        Screen.settle(5)
        // A second decline on a fresh reader sends no new report, so the count stays 1.
        assertEquals(1, backend.readReports.size)
    }

    @Test
    fun downloadWithTheNetworkDownSaysSo() {
        val connectivity = App.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // The shadow connectivity service reports a disconnected Wi-Fi network, so the download
        // button must stop at the toast.
        shadowOf(connectivity).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED))
        open().click(R.id.ll_download)
        assertEquals("网络不可用，请检查网络后重试", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun rewardGateAsksFirstAndThereIsNoVideo() {
        open().click(R.id.ll_download)
        // With default AppConfig a confirm dialog comes first; no rewarded video is available, so
        // a toast shows and no download entry exists for the book.
        dialogButton("确定").performClick()
        Screen.settle(2)
        assertEquals("打开视频失败", ShadowToast.getTextOfLatestToast())
        assertEquals(null, ServiceRouter.getInstance().getService(DownloadService::class.java)!!.getDownloading("1001"))
    }

    @Test
    fun rewardedVideoStartsTheDownload() {
        // The test hook grants the reward, so confirming runs the download to completion and
        // shelves the book.
        AdManager.rewardForTest = true
        open().click(R.id.ll_download)
        dialogButton("确定").performClick()
        Screen.settle(20)
        assertTrue(BookshelfManager.contains("1001"))
        assertTrue(ServiceRouter.getInstance().getService(DownloadService::class.java)!!.getDownloaded("1001")!!.isFinished())
    }

    @Test
    fun withoutTheGateTheDownloadStartsAndShowsItsState() {
        // Turning the gate off in AppConfig lets the button start the download directly.
        AppConfig.setAppConfig(AppConfig(cacheNeedRewardVideo = false))
        val reader = open()
        reader.click(R.id.ll_download)
        Screen.settle(20)
        assertEquals("已下载", reader.downloadingStatusText.text.toString())
        // Twenty png files under files/download/1001 are expected for this book.
        assertEquals(20, File(App.getInstance().filesDir, "download/1001").walk().count { it.name.endsWith(".png") })
        assertTrue(BookshelfManager.contains("1001"))
        reader.click(R.id.ll_download)
        // A second click on a finished download opens no dialog.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun aFailedDownloadStartsAgain() {
        AppConfig.setAppConfig(AppConfig(cacheNeedRewardVideo = false))
        val reader = open()
        // The backend stops after the reader has loaded, so only the download fails and the status
        // shows the failure text.
        backend.stop()
        reader.click(R.id.ll_download)
        assertEquals("下载失败", reader.downloadingStatusText.text.toString())
        val again = Screen.startBackend()
        try {
            // With a new backend, clicking again restarts the download, which completes.
            reader.click(R.id.ll_download)
            Screen.settle(20)
            assertEquals("已下载", reader.downloadingStatusText.text.toString())
        } finally {
            again.stop()
        }
    }

    @Test
    fun correctionTagsThenTheFeedbackRoute() {
        val reader = open()
        // Loading correction tags opens a list dialog; its last text is left out of the
        // comparison.
        reader.readPresenter.loadCorrectTags()
        Screen.settle(5)
        val list = ShadowDialog.getLatestDialog().window!!.decorView
        assertEquals(listOf("内容报错", "意见反馈", "图片错误", "章节顺序错误", "内容缺失"), Screen.texts(list).dropLast(1))
        Routes.capture("/user/feedback")
        dialogButton("意见反馈").performClick()
        // The feedback route gets the book name and id and the first chapter's name and id.
        assertEquals("斗破星河", Routes.opened!!.getString("book_name"))
        assertEquals(1001L, Routes.opened!!.getLong("book_id"))
        assertEquals("第1话", Routes.opened!!.getString("book_chapter_name"))
        assertEquals(1001001L, Routes.opened!!.getLong("book_chapter_id"))
    }

    @Test
    fun correctionDialogSubmitsToTheBackend() {
        val reader = open()
        reader.readPresenter.loadCorrectTags()
        Screen.settle(5)
        dialogButton("图片错误").performClick()
        val dialog = ShadowDialog.getLatestDialog() as com.lanlatra.novel.modules.reader.ui.dialog.CorrectionDialog
        // The third tag opens the correction dialog; submitting sends one request with type 2, the
        // typed reason, the chapter id and the tag label.
        dialog.reasonInput.setText("第二页看不清")
        dialogButton("提交").performClick()
        Screen.settle(5)
        val sent = backend.corrections.single()
        assertEquals("2", sent["type"])
        assertEquals("第二页看不清", sent["reason"])
        assertEquals("1001001", sent["chapter_id"])
        assertEquals("图片错误", sent["cn"])
    }
}
