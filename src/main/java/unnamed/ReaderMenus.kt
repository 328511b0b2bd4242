/*
 * Extension functions on the comic reader activity that run its menus and reading chrome. initMenu
 * registers the seek-bar, click, touch, scroll, skin and download listeners, and releaseMenu
 * removes the skin and download listeners and stops the dialog and animators. showMenu and
 * hideMenu keep the two menu cards, the shelf button and the three showing flags in step, and both
 * end in refreshSystemUi so the full-screen flag follows the menu. setScrollMode switches between
 * the scroll list and the pager while carrying chapterPagePos across; the scroll listener and the
 * pager's page listener keep that value current. Back and volume keys consult the drawer, guide
 * and menu state set here.
 */
package unnamed

import android.content.pm.ActivityInfo
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.lanlatra.bookshelf.BookshelfManager
import com.lanlatra.download.api.BookDownload
import com.lanlatra.download.api.DownloadService
import com.lanlatra.novel.modules.reader.adapter.ComicPagerAdapter
import com.lanlatra.novel.modules.reader.page.setting.ReadSettingManager
import com.lanlatra.novel.modules.reader.ui.ReaderActivityComic
import com.lanlatra.novel.modules.reader.ui.dialog.ReaderSettingDialog
import com.lanlatra.novel.modules.reader.ui.initCatalogPager
import com.lanlatra.novel.modules_reader.R
import com.lanlatra.novel.skin.SkinManager

/** Wires the menus: seek bars, setting and skin buttons, skin and download listeners, and where the reading is. */
fun ReaderActivityComic.initMenu() {
    // Both chapter seek bars report to the activity, so either one can move the chapter;
    // updateMenuProgress gives them the same range and position.
    mSbChapter.setOnSeekBarChangeListener(this)
    chapterSeekBar2.setOnSeekBarChangeListener(this)
    bindClick(R.id.ll_setting, this)
    bindClick(R.id.ll_skin_switch, this)
    viewPager.setTouchListener(this)
    zoomRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // findFirstVisibleItemPosition returns RecyclerView.NO_POSITION (-1) when no row is
            // laid out; clamping to 0 keeps chapterPagePos a usable index for setScrollMode to
            // jump to.
            chapterPagePos = (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition().coerceAtLeast(0)
        }
    })
    SkinManager.addListener(this)
    refreshSkinSwitch()
    // The listener is kept in downloadListener so releaseMenu can remove the same instance; when
    // downloadService is null it is created but never registered.
    downloadListener = DownloadService.Listener { showDownloadState(it) }.also { downloadService?.addListener(it) }
    // Menus start hidden, which also applies the full-screen flag when full screen is on.
    hideMenu()
}

private fun ReaderActivityComic.showDownloadState(download: BookDownload) {
    // The service reports downloads for any book; events for another book are dropped.
    if (download.bookId != bookId) return
    downloadingStatusText.visibility = View.VISIBLE
    // Finished is tested before failed, so a finished download never shows the failure text;
    // otherwise the text counts done of total, e.g. 3/20.
    downloadingStatusText.text = when {
        download.isFinished() -> "已下载"
        download.failed -> "下载失败"
        else -> "下载中 ${download.done}/${download.total}"
    }
}

fun ReaderActivityComic.toggleMenu() = if (isMenuShowing) hideMenu() else showMenu()

fun ReaderActivityComic.showMenu() {
    topMenuCardView.visibility = View.VISIBLE
    bottomMenuCard.visibility = View.VISIBLE
    // The add-to-shelf button appears only while the book is not yet on the shelf.
    addBookshelfView.visibility = if (BookshelfManager.contains(bookId)) View.GONE else View.VISIBLE
    isMenuShowing = true
    isTopMenuShowing = true
    isBottomMenuShowing = true
    // Seek bars are refreshed on every show, so they match the chapter reached while the menu was
    // hidden.
    updateMenuProgress()
    refreshSystemUi(true)
}

fun ReaderActivityComic.hideMenu() {
    topMenuCardView.visibility = View.GONE
    bottomMenuCard.visibility = View.GONE
    addBookshelfView.visibility = View.GONE
    // The chapter popup becomes INVISIBLE rather than GONE, so it keeps its place in the layout
    // while the cards collapse.
    chapterInfoPopup.visibility = View.INVISIBLE
    isMenuShowing = false
    isTopMenuShowing = false
    isBottomMenuShowing = false
    refreshSystemUi(false)
}

fun ReaderActivityComic.dismissMenu() {
    // Skips hideMenu, and with it refreshSystemUi, when nothing is open.
    if (isMenuShowing) hideMenu()
}

/**
 * Derived from visibility, so it reflects the mode only after setScrollMode has run.
 */
fun ReaderActivityComic.isScrollMode() = zoomRecyclerView.visibility == View.VISIBLE

/** Shows the scroll list or the pager, on the chapter read now; a user's choice (not init) is kept. */
fun ReaderActivityComic.setScrollMode(scroll: Boolean, init: Boolean) {
    // The pager adapter is built on the first call only; later calls reuse it, so the page
    // listener is attached once.
    val adapter = comicPagerAdapter ?: ComicPagerAdapter().also { pager ->
        comicPagerAdapter = pager
        chapterList?.let { pager.setChapters(it) }
        viewPager.adapter = pager
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // Pager positions include ad pages; subtracting the offset for this position turns
                // the pager position into the chapter position stored in chapterPagePos.
                chapterPagePos = position - pager.getAdOffset(position, true)
                onPageChanged()
            }
        })
    }
    // Read before the views are swapped, so the jump targets the chapter shown in the mode being
    // left.
    val position = chapterPagePos
    zoomRecyclerView.visibility = if (scroll) View.VISIBLE else View.GONE
    viewPager.visibility = if (scroll) View.GONE else View.VISIBLE
    switchModeView.isSelected = !scroll
    switchModeView.text = if (scroll) "翻页模式" else "条漫模式"
    // On init only the views change: the saved mode is not rewritten and no jump is made. A user
    // switch stores 1 for scroll and 0 for page, then moves to the same chapter, adding the ad
    // offset back when the pager is the target.
    if (!init) {
        ReadSettingManager.getInstance().setPageMode(if (scroll) 1 else 0)
        if (scroll) scrollToItem(position) else viewPager.setCurrentItem(position + adapter.getAdOffset(position, false), false)
    }
}

/**
 * pageMode true means the pager, so the flag is inverted for setScrollMode.
 */
fun ReaderActivityComic.switchReadMode(pageMode: Boolean) = setScrollMode(!pageMode, false)

fun ReaderActivityComic.switchScreen(landscape: Boolean) {
    val orientation = if (landscape) ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    // The orientation is both applied and saved; the label then names the other orientation, the
    // one a tap would switch to.
    requestedOrientation = orientation
    ReadSettingManager.getInstance().setScreenOrientation(orientation)
    switchScreenView.text = if (landscape) "竖屏" else "横屏"
}

fun ReaderActivityComic.showSetting() {
    // The menu is hidden before the dialog shows; isSettingShowing is cleared by the dismiss
    // listener however the dialog closes.
    hideMenu()
    settingDialog = ReaderSettingDialog(this).apply {
        setOnDismissListener { isSettingShowing = false }
        show()
    }
    isSettingShowing = true
}

fun ReaderActivityComic.initCatalog() {
    initCatalogPager()
    readPresenter.loadBookmarks()
    isCatalogShowing = true
}

/** In landscape the menus keep clear of the notch. */
fun ReaderActivityComic.updateMenuPadding() {
    val side = if (isPortrait) 0 else notchHeight
    topMenuCardView.setContentPadding(side, topMenuCardView.contentPaddingTop, side, 0)
    bottomMenuCard.setContentPadding(side, 0, side, 0)
}

fun ReaderActivityComic.updateMenuProgress() {
    // The last chapter index is the seek-bar maximum, clamped so an empty or missing list gives 0;
    // for 5 chapters the maximum is 4.
    val max = ((chapterList?.size ?: 0) - 1).coerceAtLeast(0)
    for (seekBar in listOf(mSbChapter, chapterSeekBar2)) {
        seekBar.max = max
        seekBar.progress = getCurrentChapterPosition()
    }
}

/** A volume key turns the page (up: back), one turn for every five repeats while held; not while a menu is open. */
fun ReaderActivityComic.onVolumeKey(up: Boolean, repeatCount: Int): Boolean {
    // Returning false leaves the key unhandled while a menu or the catalog drawer is open.
    if (isMenuShowing || drawer.isDrawerOpen(Gravity.LEFT)) return false
    // Repeat count 0 is the first press; while the key is held, counts 5, 10 and so on turn again
    // and the others are consumed without turning, so counts 0 to 4 give one turn.
    if (repeatCount % 5 == 0) {
        if (up) onPrevPage() else onNextPage()
    }
    return true
}

/** The first time a book is read, a guide over the page tells where to tap. */
fun ReaderActivityComic.checkGuide() {
    val settings = ReadSettingManager.getInstance()
    // Marked shown before the view is added, so the guide appears at most once across sessions;
    // the mGuideView check stops a second overlay in the same session.
    if (settings.isGuideShown() || mGuideView != null) return
    settings.setGuideShown()
    mGuideView = TextView(this).apply {
        text = "点击屏幕中间呼出菜单，点击两侧翻页"
        gravity = Gravity.CENTER
        setTextColor(Color.WHITE)
        setBackgroundColor(0xAA000000.toInt())
        setOnClickListener { removeGuide() }
    }
    (rootLayout as ViewGroup).addView(mGuideView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    isGuideShowing = true
}

private fun ReaderActivityComic.removeGuide() {
    (rootLayout as ViewGroup).removeView(mGuideView)
    // With isGuideShowing false, back falls through to the menu again.
    mGuideView = null
    isGuideShowing = false
}

/** Back closes the drawer, the guide, or (with closeMenu) the menu first; false when none was open. */
fun ReaderActivityComic.handleBackPressed(closeMenu: Boolean): Boolean = when {
    // Checked in order: drawer, then guide, then menu; each press closes only the first one that
    // is open.
    drawer.isDrawerOpen(Gravity.LEFT) -> {
        drawer.closeDrawer(Gravity.LEFT)
        true
    }
    isGuideShowing -> {
        removeGuide()
        true
    }
    // The menu closes here only when the caller passes closeMenu.
    closeMenu && isMenuShowing -> {
        hideMenu()
        true
    }
    else -> false
}

/** In full screen the status bar shows only with the menu. */
fun ReaderActivityComic.refreshSystemUi(menuShowing: Boolean) {
    // The full-screen flag is set only when full screen is on and the menu is hidden; every other
    // case clears it so the status bar shows.
    if (isFullScreen && !menuShowing) {
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    } else {
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }
}

fun ReaderActivityComic.releaseMenu() {
    // Removes the skin and download listeners added in initMenu, closes the setting dialog and
    // cancels either menu animator if present.
    SkinManager.removeListener(this)
    downloadListener?.let { downloadService?.removeListener(it) }
    settingDialog?.dismiss()
    menuShowAnimator?.cancel()
    menuHideAnimator?.cancel()
}
