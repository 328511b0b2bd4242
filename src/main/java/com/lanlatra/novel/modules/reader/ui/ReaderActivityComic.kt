package com.lanlatra.novel.modules.reader.ui

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Bitmap
import android.os.BatteryManager
import android.os.Build
import android.os.Handler
import android.os.Message
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager

import com.alibaba.android.arouter.launcher.ARouter
import com.lanlatra.ad.AdError
import com.lanlatra.ad.AdManager
import com.lanlatra.ad.RewardVideoAd
import com.lanlatra.basic.app.App
import com.lanlatra.basic.app.BaseActivity
import com.lanlatra.basic.cache.CacheStore
import com.lanlatra.basic.dialog.BaseDialog
import com.lanlatra.basic.dialog.ConfirmDialog
import com.lanlatra.basic.dialog.ListDialog
import com.lanlatra.basic.media.MediaManager
import com.lanlatra.basic.media.player.view.MediaHolder
import com.lanlatra.basic.mvp.CreatePresenter
import com.lanlatra.basic.mvp.PresenterProviders
import com.lanlatra.basic.net.NetworkUtils
import com.lanlatra.basic.service.findService
import com.lanlatra.basic.service.whenReady
import com.lanlatra.basic.skin.Theme
import com.lanlatra.basic.util.Apps
import com.lanlatra.basic.util.CollectionUtils
import com.lanlatra.basic.util.ContextCompat
import com.lanlatra.basic.util.DateUtils
import com.lanlatra.basic.util.NightModeUtils
import com.lanlatra.basic.util.NotchUtils
import com.lanlatra.basic.util.NumberUtils
import com.lanlatra.basic.util.ResUtils
import com.lanlatra.basic.util.StatusBarUtils
import com.lanlatra.basic.util.SystemUtil
import com.lanlatra.basic.util.ToastUtils
import com.lanlatra.basic.util.ViewUtils
import com.lanlatra.basic.util.unsafeLazy
import com.lanlatra.basic.widget.HackyViewPager
import com.lanlatra.basic.widget.OnPageTouchListener
import com.lanlatra.basic.widget.PressedImageButton
import com.lanlatra.basic.widget.SimpleTextView
import com.lanlatra.bookshelf.BookshelfManager
import com.lanlatra.download.api.DownloadService
import com.lanlatra.novel.modules.reader.adapter.CatalogPagerAdapter
import com.lanlatra.novel.modules.reader.adapter.ComicAdapter
import com.lanlatra.novel.modules.reader.adapter.ComicPagerAdapter
import com.lanlatra.novel.modules.reader.bean.CorrectTag
import com.lanlatra.novel.modules.reader.listener.OnReadProgressListener
import com.lanlatra.novel.modules.reader.mvp.ReadPresenter
import com.lanlatra.novel.modules.reader.mvp.ReadPresenterImpl
import com.lanlatra.novel.modules.reader.mvp.ReadView
import com.lanlatra.novel.modules.reader.page.PageStyle
import com.lanlatra.novel.modules.reader.page.setting.ReadSettingManager
import com.lanlatra.novel.modules.reader.ui.dialog.CorrectionDialog
import com.lanlatra.novel.modules.reader.ui.dialog.ReaderMenuPopup
import com.lanlatra.novel.modules.reader.ui.dialog.ReaderMoreDialog
import com.lanlatra.novel.modules.reader.ui.dialog.ReaderSettingDialog
import com.lanlatra.novel.modules.reader.widget.ComicReaderView
import com.lanlatra.novel.modules.reader.widget.ZoomRecyclerView
import com.lanlatra.novel.modules_reader.R
import com.lanlatra.novel.sharebean.NovelDetail
import com.lanlatra.novel.sharebean.NovelDetailWithChapters
import com.lanlatra.novel.sharebean.reader.BookChapterBean
import com.lanlatra.novel.sharebean.reader.CollBookBean
import com.lanlatra.novel.skin.SkinManager
import com.lanlatra.novel.skin.SkinObserver
import com.lanlatra.novel.skin.dialog.TipsDialog
import com.lanlatra.repository.bean.AppConfig
import com.lanlatra.simple_skin_lib.R as SkinR

import lib.base.core.AppContext
import lib.base.core.NightMask
import lib.base.core.util.GsonHelper
import lib.base.core.util.LogUtils

import net.lucode.hackware.magicindicator.MagicIndicator

import unnamed.checkGuide
import unnamed.dismissMenu
import unnamed.handleBackPressed
import unnamed.hideMenu
import unnamed.initCatalog
import unnamed.initMenu
import unnamed.isScrollMode
import unnamed.onVolumeKey
import unnamed.refreshSystemUi
import unnamed.releaseMenu
import unnamed.setScrollMode
import unnamed.showSetting
import unnamed.switchReadMode
import unnamed.switchScreen
import unnamed.toggleMenu
import unnamed.updateMenuPadding
import unnamed.updateMenuProgress

import widget.kit.bind.view.bindView

import java.text.SimpleDateFormat
import java.util.Date

/**
 * The presenter is made from ReadPresenterImpl through the CreatePresenter annotation and fetched
 * by readPresenter from slot 0. The activity itself is the listener for clicks, seek bar moves,
 * page touches, skin changes and read progress. It is also the Handler callback, which hands every
 * message to handleReaderMessage.
 */
@CreatePresenter(ReadPresenterImpl::class)
class ReaderActivityComic : BaseActivity(), ReadView, Handler.Callback,
    SkinManager.OnSkinChangeListener,
    View.OnClickListener, OnPageTouchListener, SeekBar.OnSeekBarChangeListener, SkinObserver,
    OnReadProgressListener {

    /**
     * Overlay dimmed by NightMask.apply, once in onInitViews and again on every skin change.
     */
    val nightMarkView by bindView<View>(R.id.id_night_mark)
    val zoomRecyclerView by bindView<ZoomRecyclerView>(R.id.zoomRecyclerView)
    val comicReaderView by bindView<ComicReaderView>(R.id.comicReaderView)
    /**
     * Used in paged mode: onNextPage and onPrevPage step its currentItem, and scrollChapterTo sets
     * the item with the ad offset added.
     */
    val viewPager by bindView<HackyViewPager>(R.id.viewPager)
    val switchScreenView by bindView<TextView>(R.id.tv_switch_screen)
    val switchModeView by bindView<TextView>(R.id.tv_switch_mode)
    private val containerLayout by bindView<FrameLayout>(R.id.fl_container)
    val downloadingStatusText by bindView<TextView>(R.id.tv_downloading_status)
    val downloadText by bindView<SimpleTextView>(R.id.tv_download)
    val addBookshelfView by bindView<CardView>(R.id.cv_add_bookshelf)
    val skinSwitchIcon by bindView<PressedImageButton>(R.id.iv_skin_switch)
    val skinSwitchText by bindView<SimpleTextView>(R.id.tv_skin_switch)
    val drawer by bindView<DrawerLayout>(R.id.drawer)
    val drawerContainer by bindView<FrameLayout>(R.id.fl_drawer_container)
    val catalogRoot by bindView<View>(R.id.ll_catelog_root)
    val magicIndicator by bindView<MagicIndicator>(R.id.indicator)
    val catalogViewPager by bindView<ViewPager>(R.id.vp_drawer_catelog)
    /**
     * Created on first use with supportFragmentManager; recreate removes the fragments it holds.
     */
    val catalogPagerAdapter by lazy {
        CatalogPagerAdapter(supportFragmentManager)
    }
    /**
     * Chapter seek bar whose progress is a chapter index: syncChapterSeekBar writes
     * getCurrentChapterPosition into it, and onChapterSeekProgress indexes bookChapterList by its
     * progress.
     */
    val mSbChapter by bindView<SeekBar>(R.id.sb_chapter)
    val chapterSeekBar2 by bindView<SeekBar>(R.id.sb_chapter2)
    val popupChapterName by bindView<TextView>(R.id.tv_popup_chapter_name)
    val popupChapterProgress by bindView<SimpleTextView>(R.id.tv_popup_chapter_progress)
    val readerExtraText1 by bindView<TextView>(R.id.tv_reader_extra_text1)
    val readerExtraText2 by bindView<TextView>(R.id.tv_reader_extra_text2)
    val chapterCenterProgress by bindView<TextView>(R.id.tv_chapter_center_progress)
    val chapterCenterProgressLayout by bindView<FrameLayout>(R.id.fl_chapter_center_progress)
    var bookChapterTag: String = ""
    val showOriginButton by bindView<Button>(R.id.btn_show_origin)
    val centerProgressContainer by bindView<FrameLayout>(R.id.fm_center_progress_container)
    val showOriginContainer by bindView<FrameLayout>(R.id.fm_image_show_origin_container)
    val closeButton by bindView<ImageView>(R.id.imgCloseButton)
    val downloadImage by bindView<ImageView>(R.id.img_download)
    val rootLayout by bindView<View>(R.id.rootView)
    val indicatorText by bindView<TextView>(R.id.tv_indicator)
    val advContainerBottom by bindView<FrameLayout>(R.id.adv_container_bottom)
    /**
     * Reads isPortrait each time it is invoked, so holders of the lambda see the current
     * orientation rather than the value at creation.
     */
    val portraitGetter: () -> Boolean = { isPortrait }
    val positionTitles: MutableMap<Int, String> = LinkedHashMap()

    /**
     * 漫画适配器
     */
    val comicAdapter by lazy {
        // The callback string picks the action: "End-Scroll" opens the last-page route and
        // "Item-Change" saves the read position; any other string is ignored. The first access is
        // the isPortrait assignment in onInitViews, which runs before the adapter is attached to
        // zoomRecyclerView.
        ComicAdapter(
            zoomRecyclerView
        ) {
            when (it) {
                "End-Scroll" -> openReaderLast()
                "Item-Change" -> saveReadPosition()
            }
        }
    }

    /**
     * Read once from the "coll_book" extra, and initData runs on the bean that was found. A
     * missing extra, or any Throwable while reading it, yields CollBookBean.EMPTY, so the property
     * is never null.
     */
    val mCollBookBean: CollBookBean by unsafeLazy {
        try {
            val bean = intent.getParcelableExtra<CollBookBean>("coll_book")
            if (bean != null) {
                bean.initData()
                bean
            } else {
                CollBookBean.EMPTY
            }
        } catch (e: Throwable) {
            CollBookBean.EMPTY
        }
    }

    /**
     * The extra is overwritten with -1 after it is read. The lazy keeps the first value, and any
     * later direct read of the intent sees -1. It also defaults to -1 when the extra is absent.
     */
    val bookChapterPos by unsafeLazy {
        val pos = intent.getIntExtra("book_chapter_pos", -1)
        intent.putExtra("book_chapter_pos", -1)
        pos
    }

    /**
     * Same read-and-reset pattern as bookChapterPos, with the side effect of setting
     * openChapterId. onInitViews touches this property early so that the side effect happens at
     * start-up.
     */
    val bookChapterId by unsafeLazy {
        val id = intent.getIntExtra("book_chapter_id", -1)
        intent.putExtra("book_chapter_id", -1)
        openChapterId = id
        id
    }

    val readPresenter: ReadPresenter by unsafeLazy {
        PresenterProviders.of(this).getPresenter(0) as ReadPresenter
    }

    /**
     * The string extra is tried first. If it is absent, or of another type so getStringExtra gives
     * null, the long extra is used with a default of -1. For example, a long extra of 123 gives
     * "123", and no extra at all gives "-1". The result is used as a bookshelf key, a cache key
     * and a presenter argument.
     */
    val bookId: String by lazy {
        var id: String? = null
        try {
            id = intent.getStringExtra("book_id")
        } catch (ignored: Exception) {
        }
        if (id == null) {
            id = intent.getLongExtra("book_id", -1L).toString()
        }
        LogUtils.d(logTag().toString(), "ID -> $id")
        id.toString()
    }

    /**
     * Measured once, on the first seek, as the bar's left edge on screen, and then kept. Later
     * layout changes do not update it.
     */
    private val chapterSeekBarPadding by lazy(LazyThreadSafetyMode.NONE) {
        ViewUtils.getRectOnScreen(mSbChapter).left
    }

    /**
     * Inflated without attaching and then added by hand to containerLayout. onInitViews touches it
     * first thing so that the menu view exists before initMenu runs.
     */
    val bottomMenuView: View by lazy {
        val view = LayoutInflater.from(this)
            .inflate(R.layout.layout_reader_bottom_menu, containerLayout, false)
        containerLayout.addView(view)
        view
    }

    /**
     * May be null; every caller checks it before use, and the download actions do nothing when it
     * is null.
     */
    val downloadService: DownloadService? by unsafeLazy {
        findService(DownloadService::class.java)
    }

    /** 翻页时的滑动距离 */
    val scrollDistance: Int by lazy {
        App.getInstance().resources.displayMetrics.heightPixels / 2
    }

    val chapterInfoPopup by bindView<LinearLayout>(R.id.ll_chapter_info_popup)
    val skinSwitchLabel by bindView<SimpleTextView>(R.id.tv_skin_switch)
    val bottomMenuCard by bindView<CardView>(R.id.cv_bottom_menu)
    val topMenuCardView by bindView<CardView>(R.id.cv_top_menu)

    var pageOffset = 0
    /**
     * Page within the current chapter, used when restoring a position. It is set from
     * comicReaderView.curChapterPosPage on the first loadNovelDetail and from onChapterOpened.
     * Every assignment is logged.
     */
    var bookmarkOffset = 0
        set(value) {
            field = value
            LogUtils.d("AD-DATA-Count2", value.toString())
        }
    private var openChapterId = 0
    var isFullScreen = false
        private set
    /**
     * Filled from the cached JSON in loadNovelDetail. goNextChapter uses its chapter count as the
     * upper bound.
     */
    var novelDetail: NovelDetail? = null
        private set
    internal var mGuideView: View? = null
    var mediaHolder: MediaHolder? = null
    var downloadListener: DownloadService.Listener? = null
    var isMenuAnimating = false

    /**  书籍的章节列表 */
    var chapterList: List<BookChapterBean>? = null
        private set
    val catalogChapters: List<BookChapterBean>?
        get() = chapterList
    /**
     * chapterCount and chapterIndex change only in updateChapterInfo, and only when a chapter
     * exists at chapterPagePos. Otherwise they keep their previous values.
     */
    var chapterCount = 0
        private set
    var chapterIndex = 0
        private set
    /**
     * Holds only one listener: registerOpenListener replaces any earlier one, and onChapterOpened
     * invokes it.
     */
    private var openListener: ((Int) -> Unit)? = null

    /** 是否已保持屏幕常亮 */
    private var keepScreen: Boolean = false
    private var isChapterRequested = false
    var notchHeight = 0
    /**
     * isPaused is set in onPause and cleared in onResume. A reward ad that closes while the
     * activity is paused stores its follow-up in pendingResumeAction, which onResume runs once and
     * then clears.
     */
    private var isPaused: Boolean = false
    private var pendingResumeAction: (() -> Unit)? = null
    /**
     * Every assignment, including the one in onConfigurationChanged, is pushed to comicAdapter.
     * The initial true is not pushed, because a property initializer does not call the setter.
     */
    var isPortrait = true
        set(value) {
            field = value
            comicAdapter.setPortrait(field)
        }
    var isTopMenuShowing = false
    var isBottomMenuShowing = false
    var isSettingShowing = false
    var isCatalogShowing = false
    var menuShowAnimator: ObjectAnimator? = null
    var menuHideAnimator: ObjectAnimator? = null
    var isMenuShowing = false
    var isAutoScroll = false
    var isGuideShowing = false
    internal var progressParentLayout: View? = null
    var comicPagerAdapter: ComicPagerAdapter? = null
    var menuHeight = 0
    var isBrightnessShowing = false
    var isHolding = false
        private set
    var settingDialog: ReaderSettingDialog? = null
    var moreDialog: ReaderMoreDialog? = null
    /**
     * Created once by getProgressSaveRunnable and reused, so each post and repost of the save
     * chain uses the same instance.
     */
    private var progressRunnable: Runnable? = null
    var isStopped = false
        private set
    var lastSaveTime: Long = 0L

    /** 记录当前读到哪一页了 */
    var chapterPagePos = 0

    override fun getLayoutRes(): Int = R.layout.activity_reader_comic

    /**
     * The order matters. bottomMenuView is created before initMenu, bookChapterId is forced so
     * that openChapterId is set, and orientation is applied before isPortrait is derived. Data
     * loading waits 20 ms in a post.
     */
    override fun onInitViews() {
        super.onInitViews()
        bottomMenuView
        bookChapterId
        NightMask.apply(nightMarkView, isNightTheme())
        showLoading()
        val orientation = ReadSettingManager.getInstance().getScreenOrientation()
        requestedOrientation = orientation
        // The same value is passed to requestedOrientation, so any other value counts as landscape.
        isPortrait = orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // On KitKat and later, the top menu is padded by the status bar height, and the
        // add-bookshelf card is pushed down by the same amount. Its click listener is also only
        // registered in this branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val statusBarHeight = StatusBarUtils.getStatusBarHeight(this)
            topMenuCardView.setContentPadding(0, statusBarHeight, 0, 0)
            ViewUtils.setMarginTop(addBookshelfView, ViewUtils.getMarginTop(addBookshelfView) + statusBarHeight)
            addBookshelfView.setOnClickListener(this)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            // Runs on every insets dispatch. notchHeight becomes the status bar height on devices
            // with a notch and 0 otherwise, and the menu padding is then refreshed. The insets are
            // returned unchanged.
            window.decorView.setOnApplyWindowInsetsListener { _, insets ->
                if (NotchUtils.hasNotch(this)) {
                    notchHeight = StatusBarUtils.getStatusBarHeight(this)
                } else {
                    notchHeight = 0
                }
                updateMenuPadding()
                insets
            }
        }
        zoomRecyclerView.setTouchListener(this)
        zoomRecyclerView.adapter = comicAdapter
        zoomRecyclerView.layoutManager = LinearLayoutManager(this).apply {
            initialPrefetchItemCount = 10
        }
        zoomRecyclerView.setEnableScale(true)
        switchScreenView.setOnClickListener(this)
        switchModeView.setOnClickListener(this)
        // This sends exactly one request. If the detail is cached, loadNovelDetail does not
        // request chapters, and loadChapters(false) reaches the presenter. If nothing is cached,
        // loadNovelDetail calls loadChapters() with refresh true, which latches
        // isChapterRequested, and loadChapters(false) then returns early.
        postDelayed({
            loadNovelDetail()
            loadChapters(false)
        }, 20)
        initReadTimer()
        initMenu()
        bindClick(R.id.ib_back, this)
        bindClick(R.id.ib_retry, this)
        bindClick(R.id.ib_menu, this)
        bindClick(R.id.ll_catelog, this)
        bindClick(R.id.ll_download, this)
        bindClick(R.id.tv_pre_chapter, this)
        bindClick(R.id.tv_next_chapter, this)
        bindClick(R.id.tv_switch_mode_night, this)
    }

    /**
     * Builds the correction picker. It starts with a title row that cannot be clicked, followed by
     * one 17sp row for each tag whose classify contains 2; each row carries its tag. Choosing a
     * row closes the dialog and passes both the full tag list and the chosen tag to
     * submitCorrection.
     */
    override fun showCorrectTags(tags: List<CorrectTag>) {
        val dialog = ListDialog(
            context,
            if (NightModeUtils.isNight(AppContext.get())) SkinR.style.AppTheme_Dialog_Night else SkinR.style.AppTheme_Dialog
        )
        dialog.setShowCancel(true)
        val titleItem = ListDialog.Item()
        titleItem.setTextRes(R.string.book_error)
        titleItem.setTextColorRes(R.color.colorGray4)
        titleItem.setClickable(false)
        dialog.addItem(titleItem)
        val textSize = ResUtils.sp2px(context, 17f)
        tags.filter { it.classify.contains(2) }.forEach {
            val item = ListDialog.Item()
            item.setType(it.type)
            item.setText(it.getName())
            item.setTextSize(textSize)
            item.setTag(it)
            dialog.addItem(item)
        }
        dialog.setOnItemClickListener { _, item ->
            dialog.dismiss()
            submitCorrection(tags, item.getTag() as CorrectTag)
        }
        dialog.show()
    }

    /**
     * Returns the cached runnable, creating it on first call. Each run calls scheduleProgressSave,
     * which posts the same runnable again, so the chain repeats until the activity is destroyed.
     */
    fun getProgressSaveRunnable(): Runnable {
        var runnable = progressRunnable
        if (runnable == null) {
            runnable = Runnable {
                scheduleProgressSave()
            }
            progressRunnable = runnable
        }
        return runnable
    }

    /**
     * "a" is the AM/PM marker and "hh" the 12-hour hour, in the default locale. For example, 15:07
     * gives "PM03:07" in an English locale. A new formatter is built on every call.
     */
    fun getCurrentTime(): String {
        val sdf = SimpleDateFormat("ahh:mm")
        return sdf.format(Date())
    }

    fun isNightTheme(): Boolean {
        return Theme.getInstance().isNight()
    }

    /**
     * A max of 0 returns early, which avoids dividing by zero. For example, progress 3 of max 10
     * gives percent 0.3, and 30 is passed to NumberUtils.format with one decimal place. The
     * chapter title is taken from bookChapterList at the same index.
     */
    fun onChapterSeekProgress(progress: Int) {
        if (mSbChapter.max == 0) {
            return
        }
        val percent = progress.toFloat() / mSbChapter.max
        val scale = NumberUtils.format(100f * percent, 1)
        popupChapterProgress.setText("$scale%")
        popupChapterName.text = mCollBookBean.bookChapterList[progress].title
        chapterInfoPopup.post {
            chapterInfoPopup.visibility = View.VISIBLE
            // Worked example in pixels: drawable width 600, percent 0.5, padding 40, 15dp = 45 and
            // popup width 200 give 300 + 40 + 45 - 100 = 285. This is raised to at least 6dp (18
            // at 3x density) and capped at card width minus popup width minus 59dp (1000 - 200 -
            // 177 = 623), so x stays 285.
            val progressDrawable = mSbChapter.progressDrawable
            // 弹窗跟随进度居中，并限制在底部菜单范围内
            val x = Math.min(
                Math.max(
                    progressDrawable.bounds.width() * percent + chapterSeekBarPadding +
                            ResUtils.dp2pxF(this, 15f) - chapterInfoPopup.width / 2,
                    ResUtils.dp2pxF(this, 6f)
                ),
                bottomMenuCard.width - chapterInfoPopup.width - ResUtils.dp2pxF(this, 59f)
            )
            chapterInfoPopup.translationX = x
        }
    }

    /**
     * 跳转下一话
     */
    fun goNextChapter() {
        // An empty or missing detail gives lastIndex -1: there is no chapter to go to.
        val lastIndex = (novelDetail?.getChapterList()?.size ?: 0) - 1
        if (lastIndex < 0) return
        val index = getCurrentChapterPosition() + 1
        // The index is clamped to lastIndex, so pressing next on the last chapter scrolls to that
        // same chapter again.
        scrollChapterTo(if (index > lastIndex) lastIndex else index)
    }

    /**
     * 跳转上一话
     */
    fun goPreviousChapter() {
        // Clamped at 0, so pressing previous on the first chapter reopens the first chapter.
        val index = getCurrentChapterPosition() - 1
        scrollChapterTo(if (index < 0) 0 else index)
    }

    /**
     * Jumps the list and the pager to a chapter given by its index in
     * mCollBookBean.bookChapterList. closeDrawer closes the catalog drawer, and smooth animates
     * the pager. usePageOffset restores bookmarkOffset instead of going to the chapter start. A
     * non-negative offset moves the target that many entries further along chapterList.
     */
    fun scrollChapterTo(
        position: Int,
        closeDrawer: Boolean = true,
        smooth: Boolean = true,
        usePageOffset: Boolean = false,
        offset: Int = -1
    ) {
        postToMain {
            // The chapter is null if the position is out of range, and the id match in chapterList
            // then also gives null.
            val chapter = CollectionUtils.getOrNull(mCollBookBean.bookChapterList, position)
            LogUtils.d("AD-DATA-Count2:", "$position 章节ID：${chapter?.id}")
            var bookChapter = chapterList?.firstOrNull {
                chapter?.id == it.id
            }
            if (offset >= 0 && bookChapter != null) {
                val index = chapterList?.indexOf(bookChapter) ?: 0
                // 往后追加位置
                bookChapter = chapterList?.let { CollectionUtils.getOrNull(it, offset + index) }
                LogUtils.d("AD-DATA-Count3:", "$index 后：${index + offset}")
            }
            val pageIdOffset = if (usePageOffset) bookmarkOffset else 0
            // indexOf gives -1 when bookChapter is null or is not in the adapter data. This -1 is
            // passed straight to scrollToItem.
            scrollToItem(comicAdapter.getData().indexOf(bookChapter))
            if (usePageOffset) {
                val pagePos = bookmarkOffset
                // A bookmarkOffset of 0 leaves the pager where it is. A positive value, for
                // example 12 with an ad offset of 2, selects item 14 without animation.
                if (pagePos > 0) {
                    val adOffset = comicPagerAdapter?.getAdOffset(pagePos, false) ?: 0
                    val item = pagePos + adOffset
                    viewPager.setCurrentItem(item, false)
                    LogUtils.d("AD-DATA-Count2", item.toString())
                }
            } else {
                // The chapter's pager index plus the ads before it gives the item. For example,
                // index 4 with 1 ad before it selects item 5. The fallback of 0 applies only when
                // comicPagerAdapter is null.
                val index = comicPagerAdapter?.getChapters()?.indexOf(bookChapter) ?: 0
                val adOffset = comicPagerAdapter?.getAdOffset(index, false) ?: 0
                LogUtils.d(
                    "AD-DATA-Count2",
                    "position2 = $index , offset = $adOffset, pagePos = $chapterPagePos, pagePosId = $pageIdOffset"
                )
                viewPager.setCurrentItem(index + adOffset + pageIdOffset, smooth)
            }
        }
        // The drawer close and onChapterOpened are not part of the postToMain block.
        if (closeDrawer) {
            drawer.closeDrawer(Gravity.LEFT)
        }
        // Notifies the reader view and the open listener with the requested position even when the
        // chapter lookup found nothing. A jump saves the chapter's page (one chapter a page); a
        // restore keeps the saved page.
        onChapterOpened(position, if (usePageOffset) -1 else position)
    }

    /**
     * Without a network connection, it shows a toast and stops. When the app config requires a
     * reward video for caching, a confirm dialog offers the video, and cancelling only closes the
     * dialog. Otherwise the download starts at once through openBookshelfAddDialog.
     */
    private fun showDownloadDialog() {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.show(context, R.string.download_network_error_default_error_msg)
            return
        }
        val config = AppConfig.getAppConfig()
        if (config.isCacheNeedRewardVideo()) {
            val dialog = ConfirmDialog(
                context,
                if (NightModeUtils.isNight(AppContext.get())) SkinR.style.AppTheme_Dialog_Night else SkinR.style.AppTheme_Dialog
            )
            dialog.setTipsText(ResUtils.getString(this, R.string.tips))
            dialog.setConfirmText(ResUtils.getString(this, R.string.ok))
            dialog.setCancelText(ResUtils.getString(this, R.string.no))
            dialog.setOnConfirmClickListener {
                dialog.dismiss()
                downloadRewardVideo()
            }
            dialog.setOnCancelClickListener {
                dialog.dismiss()
            }
            dialog.setTitle("缓存漫画需要观看视频,是否观看")
            dialog.show()
        } else {
            openBookshelfAddDialog()
        }
    }

    /**
     * Reached from the comicAdapter "End-Scroll" callback. It hands the current book to the
     * "/reader/last" route.
     */
    fun openReaderLast() {
        ARouter.getInstance().build("/reader/last")
            .withParcelable("coll_book", mCollBookBean)
            .navigation(context)
    }

    /**
     * The prompt appears only when askAddBookshelf is set, the bean's own bookshelf flag is off,
     * its chapter list is non-null, and BookshelfManager does not hold bookId. Both dialog
     * buttons, and the no-prompt path, leave through the base class's onBackPressed, which skips
     * this class's override and its handleBackPressed check.
     */
    fun exitReader(askAddBookshelf: Boolean = true) {
        val notInBookshelf = !BookshelfManager.contains(bookId)
        if (askAddBookshelf && !mCollBookBean.isBookshelf() && mCollBookBean.bookChapterList != null && notInBookshelf) {
            val dialog = TipsDialog(this)
            dialog.setConfirmText("好的")
            dialog.setCancelText("不了")
            dialog.setOnConfirmClickListener {
                mCollBookBean.setBookshelfTime(System.currentTimeMillis())
                BookshelfManager.addBook(mCollBookBean)
                ToastUtils.show(this, R.string.add_bookshelf_succ_tips)
                dialog.dismiss()
                super.onBackPressed()
            }
            dialog.setOnCancelClickListener {
                dialog.dismiss()
                super.onBackPressed()
            }
            dialog.setTipsText(ResUtils.getString(this, R.string.tips))
            dialog.setTitle("喜欢就把它加入书架吧")
            dialog.show()
        } else {
            super.onBackPressed()
        }
        // Runs right after the dialog is shown, whatever the user later picks. The read is
        // reported only when today's "yyyy-MM-dd" string differs from that of the last read time,
        // so a book last read today is not reported again.
        if (DateUtils.format(System.currentTimeMillis(), "yyyy-MM-dd") !=
            DateUtils.format(mCollBookBean.getLastReadTime(), "yyyy-MM-dd")
        ) {
            readPresenter.reportRead(mCollBookBean.id)
        }
    }

    /**
     * The keepScreen flag makes this method and keepScreenOn safe to repeat: each changes the
     * window flag only when the state actually changes. onResume turns the flag on and onDestroy
     * turns it off.
     */
    fun releaseKeepScreenOn() {
        if (!keepScreen) {
            return
        }
        ContextCompat.getActivityByContext(this, Activity::class.java)
            .window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        keepScreen = false
    }

    fun keepScreenOn() {
        if (keepScreen) {
            return
        }
        ContextCompat.getActivityByContext(this, Activity::class.java)
            .window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        keepScreen = true
    }

    /**
     * Theme.sSwitching stays true until onDestroy resets it. If the decor view can be captured,
     * the bitmap and mode go to NightSwitchActivityReader; if capture fails or throws, the theme
     * is switched directly with the same mode.
     */
    private fun setSkinInternal(mode: Int) {
        Theme.sSwitching = true
        var bitmap: Bitmap? = null
        try {
            val activity: Activity? = ContextCompat.getActivityByContext(this)
            val decorView = activity?.window?.decorView
            if (decorView != null) {
                bitmap = ViewUtils.captureBitmap(decorView, false)
            }
        } catch (ignored: Throwable) {
        }
        if (bitmap != null) {
            NightSwitchActivityReader.start(context, bitmap, mode)
        } else {
            Theme.getInstance().switchTheme(mode)
        }
    }

    fun startHolding() {
        isHolding = true
    }

    fun stopHolding() {
        isHolding = false
    }

    fun logDebug(tag: String, msg: String) {
        LogUtils.d("${logPrefix()}-$tag", msg)
    }

    fun syncChapterSeekBar() {
        mSbChapter.progress = getCurrentChapterPosition()
    }

    /**
     * Every message is handed to handleReaderMessage, and its result is returned as whether the
     * message was handled.
     */
    override fun handleMessage(msg: Message): Boolean {
        return handleReaderMessage(msg)
    }

    /**
     * The rewarded flag is captured by the callback object and set only in onReward. On close, the
     * download starts only if a reward was earned and the activity is still alive. If the activity
     * is paused, the download is deferred to onResume through pendingResumeAction. Closing without
     * a reward does nothing. Loading is hidden on error, on load and on completion.
     */
    private fun downloadRewardVideo() {
        showLoading()
        var rewarded = false
        val config = AppConfig.getAppConfig()
        AdManager.get(config.getRewardVideoPlatform()).rewardVideo()
            .load(context, "download_reward_video", object : RewardVideoAd.Callback {
                override fun onError(error: AdError) {
                    hideLoading()
                    ToastUtils.showText(context, "打开视频失败")
                }

                override fun onReward() {
                    rewarded = true
                }

                override fun onAdClose() {
                    if (rewarded && !isDestroyed) {
                        if (!isPaused) {
                            openBookshelfAddDialog()
                        } else {
                            pendingResumeAction = { openBookshelfAddDialog() }
                        }
                    }
                }

                override fun onAdLoaded() {
                    hideLoading()
                }

                override fun onVideoComplete() {
                    hideLoading()
                }
            })
    }

    /**
     * Stops the chain once the activity is destroyed. The delay is read before tickReadTimer runs,
     * and each call posts one more run of the shared runnable.
     */
    private fun scheduleProgressSave() {
        if (isDestroyed) {
            return
        }
        val delay = readTimerInterval()
        tickReadTimer()
        postDelayed(getProgressSaveRunnable(), delay)
        LogUtils.d("${logTag()}-2", readTimeInfo())
    }

    /**
     * Any touch hides an open menu. It returns false in every case.
     */
    override fun onTouchStart(): Boolean {
        if (isMenuShowing) {
            hideMenu()
        }
        return false
    }

    /**
     * Called from the comicAdapter "Item-Change" callback and from onPageChanged. It checks the
     * guide, refreshes the chapter labels, reports progress for chapterPagePos with this activity
     * as the listener, and then saves the read record.
     */
    private fun saveReadPosition() {
        checkGuide()
        val pagePosition = chapterPagePos
        LogUtils.d("Current-Position-Page", pagePosition.toString())
        updateChapterInfo()
        updateReadProgress(pagePosition, this)
        saveReadRecord()
    }

    fun updateChapterInfo() {
        val chapter = CollectionUtils.getOrNull(chapterList, chapterPagePos)
        readerExtraText1.text = chapter?.title.toString()
        if (chapter != null) {
            chapterCount = chapter.getTotalCount()
        }
        if (chapter != null) {
            chapterIndex = chapter.getIndex()
        }
        // Example: a chapter with index 4 out of 20 gives "5/20", and the status line becomes
        // "5/20 PM03:07 电量80%". The parent is asked to lay out again because the text width
        // changes.
        val progress = "${chapterIndex + 1}/$chapterCount"
        val status = "$progress ${getCurrentTime()} 电量${getBatteryLevel()}%"
        readerExtraText2.text = status
        readerExtraText2.parent?.requestLayout()
        chapterCenterProgress.text = progress
        updateMenuProgress()
    }

    /**
     * The passed detail is ignored. After 200 ms the detail is reread from the cache with refresh
     * true, so comicReaderView gets updateBook instead of setBook, and bookmarkOffset is not
     * reread.
     */
    override fun onNovelDetailWithChapters(detail: NovelDetailWithChapters?) {
        postDelayed({ loadNovelDetail(true) }, 200)
    }

    /**
     * The switch shows the mode it will switch to: in night theme it shows the light icon and
     * "日间", and otherwise the night icon and "夜间".
     */
    fun refreshSkinSwitch() {
        val dark = isNightTheme()
        val icoRes = if (dark) R.drawable.ic_read_skin_light else R.drawable.ic_read_skin_night
        val txt = if (dark) "日间" else "夜间"
        skinSwitchIcon.setImageResource(icoRes)
        skinSwitchText.setText(txt)
    }

    override fun onPageChanged() {
        saveReadPosition()
    }

    /**
     * 更新数据对象
     */
    fun notifyAdapters(reload: Boolean = true) {
        comicAdapter.notifyDataSetChanged()
        comicPagerAdapter?.notifyDataSetChanged()
        if (reload) {
            loadChapters()
        }
    }

    /**
     * Starts a download through the service from the current chapter. Its completion callback adds
     * the book to the bookshelf only when the bean is not already marked as on the bookshelf.
     * Without a service, nothing happens.
     */
    private fun openBookshelfAddDialog() {
        val service = downloadService
        if (service != null) {
            val activity = ContextCompat.getActivityByContext(this, Activity::class.java)
            service.startDownload(true, activity, mCollBookBean, getCurrentChapterPosition()) {
                if (!mCollBookBean.isBookshelf()) {//说明没有加入书架
                    mCollBookBean.setBookshelfTime(System.currentTimeMillis())
                    BookshelfManager.addBook(mCollBookBean)
                }
            }
        }
    }

    override fun onNextPage() {
        if (isScrollMode()) {
            zoomRecyclerView.smoothScrollBy(0, scrollDistance)
        } else {
            // Clamped to the last item. For example, with 10 pages and item 9 showing, min(10, 9)
            // keeps item 9.
            val currentItem = viewPager.currentItem + 1
            val count = (viewPager.adapter?.count ?: 0) - 1
            viewPager.currentItem = Math.min(currentItem, count)
        }
    }

    /**
     * 获取电池电量
     */
    fun getBatteryLevel(): Int = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        val batteryManager = getSystemService(Context.BATTERY_SERVICE) as BatteryManager
        batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
    } else {
        val intent = ContextWrapper(applicationContext).registerReceiver(
            null,
            IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        )
        (intent!!.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) * 100 /
                intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1))
    }

    /**
     * 提交校对内容
     */
    private fun submitCorrection(tags: List<CorrectTag>, tag: CorrectTag) {
        var chapterId = ""
        // Both values come from the current chapter. An out-of-range position or a null list
        // throws before either is assigned, so both stay empty.
        val chapterName = try {
            chapterId = mCollBookBean.bookChapterList[getCurrentChapterPosition()].id
            mCollBookBean.bookChapterList[getCurrentChapterPosition()].title
        } catch (e: Exception) {
            ""
        }
        if (tag.classify.contains(1)) {
            ARouter.getInstance().build("/user/feedback")
                .withString("book_name", mCollBookBean.title)
                .withLong("book_id", mCollBookBean.getBookId())
                .withLong("book_chapter_id", chapterId.toLongOrNull() ?: 0L)
                .withString("book_chapter_name", chapterName)
                .navigation(context)
        } else {
            val dialog: BaseDialog = CorrectionDialog(
                context,
                tags.filter {
                    it.classify.contains(3)
                },
                tag,
                mCollBookBean.title,
                chapterName
            ) { reasonString: String, cn: String, type: Int ->
                readPresenter.submitCorrection(
                    type,
                    Apps.getDevicesId(App.getInstance()),
                    bookId,
                    mCollBookBean.title,
                    SystemUtil.getSystemModel(),
                    SystemUtil.getSystemVersion(),
                    Apps.getVersionName(context),
                    chapterId,
                    cn,
                    reasonString
                )
            }
            // Tapping outside the dialog does not dismiss it; it has to be closed from its own
            // controls.
            dialog.setCanceledOnTouchOutside(false)
            dialog.show()
        }
    }

    /**
     * scrollToPosition is followed by scrollToPositionWithOffset with offset 0, which aligns the
     * item's top with the list's top.
     */
    fun scrollToItem(position: Int) {
        val manager = zoomRecyclerView.layoutManager as LinearLayoutManager
        zoomRecyclerView.scrollToPosition(position)
        manager.scrollToPositionWithOffset(position, 0)
        LogUtils.d("${logTag()}:", "定位至：$position")
    }

    /**
     * handleBackPressed gets the first chance to consume the key, for example by closing an open
     * panel. exitReader runs only when it returns false.
     */
    override fun onBackPressed() {
        if (!handleBackPressed(true)) {
            exitReader()
        }
    }

    override fun onClick(v: View?) {
        if (v == null) {
            return
        }
        when (v.id) {
            R.id.tv_switch_mode -> {
                // Both toggles flip the view's selected state first and then pass the new state
                // on, so the selected state always matches the mode last requested.
                v.isSelected = !v.isSelected
                switchReadMode(v.isSelected)
            }
            R.id.tv_switch_screen -> {
                v.isSelected = !v.isSelected
                switchScreen(v.isSelected)
            }
            R.id.cv_add_bookshelf -> {
                // Adds the book without checking whether it is already on the bookshelf.
                BookshelfManager.addBook(mCollBookBean)
                ToastUtils.showText(this, "成功加入书架")
                dismissMenu()
            }
            R.id.ll_setting -> {
                showSetting()
            }
            R.id.ib_back -> {
                exitReader()
            }
            R.id.ll_skin_switch, R.id.tv_switch_mode_night -> {
                dismissMenu()
                val night = isNightTheme()
                // Runs 300 ms after the menu is dismissed. Night theme passes mode 1, a skin named
                // "light" passes mode 2, and any other skin does nothing.
                postDelayed({
                    if (night) {
                        setSkinInternal(1)
                    } else if ("light" == SkinManager.getSkinName()) {
                        setSkinInternal(2)
                    }
                }, 300)
            }
            R.id.ib_retry -> notifyAdapters()
            R.id.ib_menu -> {
                val bookmark = BookshelfManager.findBookmark(
                    bookId,
                    getCurrentChapterPosition(),
                    chapterPagePos
                )
                // In landscape, the notch height is passed as the top offset; in portrait it is 0.
                // The popup is placed 9dp below the menu button.
                val topOffset = if (!isPortrait) notchHeight else 0
                ReaderMenuPopup(
                    this,
                    ViewUtils.getRectInWindow(v).bottom + ResUtils.dp2px(this, 9f),
                    topOffset,
                    mCollBookBean,
                    bookmark,
                    { },
                    {
                        dismissMenu()
                    },
                    {
                        readPresenter.loadBookmarks()
                    }
                ).show()
            }
            R.id.ll_catelog -> {
                initCatalog()
                catalogRoot.visibility = View.VISIBLE
                dismissMenu()
                drawer.openDrawer(Gravity.LEFT)
            }
            R.id.ll_download -> {
                val service = downloadService
                if (service != null) {
                    // Every branch except an unfinished download leads to showDownloadDialog; an
                    // unfinished download shows a "downloading" toast.
                    service.whenReady {
                        val bookDownload = getDownloading(bookId)
                        if (bookDownload != null) {
                            if (!bookDownload.isFinished()) {
                                ToastUtils.show(this@ReaderActivityComic, R.string.book_downloading)
                            } else {
                                showDownloadDialog()
                            }
                        } else if (getDownloaded(bookId) != null) {
                            //已经下载过了
                            showDownloadDialog()
                        } else {
                            showDownloadDialog()
                        }
                    }
                }
            }
            // onChapterOpened runs synchronously inside scrollChapterTo, before the seek bar reads
            // the current position.
            R.id.tv_pre_chapter -> {
                goPreviousChapter()
                syncChapterSeekBar()
            }
            R.id.tv_next_chapter -> {
                goNextChapter()
                syncChapterSeekBar()
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Anything other than landscape counts as portrait, including an undefined orientation.
        isPortrait = newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases media playback, the pager adapter, the menu, the reader view, the keep-screen
        // flag and the drawer views, and clears the skin-switching flag set by setSkinInternal.
        MediaManager.getInstance().release()
        comicPagerAdapter?.release()
        Theme.sSwitching = false
        releaseMenu()
        comicReaderView.destroy()
        releaseKeepScreenOn()
        drawerContainer.removeAllViews()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Volume keys turn pages only when the setting is on and no modifier key is held. The
        // repeat count is passed for held keys. A key that onVolumeKey does not consume falls
        // through to default handling.
        if (ReadSettingManager.getInstance().isVolumeTurnPage() && event.hasNoModifiers()) {
            when (keyCode) {
                KeyEvent.KEYCODE_VOLUME_UP -> {
                    if (onVolumeKey(true, event.repeatCount)) {
                        return true
                    }
                }
                KeyEvent.KEYCODE_VOLUME_DOWN -> {
                    if (onVolumeKey(false, event.repeatCount)) {
                        return true
                    }
                }
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
        isPaused = true
    }

    /**
     * Only user drags update the popup; programmatic changes such as syncChapterSeekBar do not.
     */
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        if (fromUser) {
            onChapterSeekProgress(progress)
        }
    }

    override fun onResume() {
        super.onResume()
        isStopped = false
        keepScreenOn()
        isPaused = false
        refreshSystemUi(false)
        // The deferred action runs once, for example a download left waiting by a reward ad that
        // closed while paused, and is then cleared.
        val action = pendingResumeAction
        if (action != null) {
            action()
            pendingResumeAction = null
        }
        // The runnable is shared and postDelayed moves a waiting post of it, so one save chain
        // runs however often the activity resumes.
        scheduleProgressSave()
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
        // Shows the popup for the current progress as soon as a drag starts, before any movement.
        onChapterSeekProgress(seekBar.progress)
    }

    override fun onStop() {
        super.onStop()
        isStopped = true
        comicReaderView.pause()
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        // INVISIBLE keeps the popup's size for the next positioning pass. The release then jumps
        // to the chosen chapter with the default smooth scroll and drawer close.
        chapterInfoPopup.visibility = View.INVISIBLE
        scrollChapterTo(seekBar.progress)
    }

    /**
     * Replaces any earlier listener and returns the current chapter, so the caller can start in
     * step with the reader.
     */
    fun registerOpenListener(openListener: (Int) -> Unit): Int {
        this.openListener = openListener
        return getCurrentChapterPosition()
    }

    /**
     * The getter is called synchronously, and only when the bean already has a chapter list.
     */
    fun withChapters(getter: (List<BookChapterBean>, CollBookBean) -> Unit) {
        val list = mCollBookBean.bookChapterList
        if (list != null) {
            getter(list, mCollBookBean)
        }
    }

    /**
     * A pagePosition of -1 keeps the current bookmarkOffset. For example, onChapterOpened(3) with
     * bookmarkOffset 12 calls setChapter(3, 12).
     */
    fun onChapterOpened(position: Int, pagePosition: Int = -1) {
        if (pagePosition != -1) {
            bookmarkOffset = pagePosition
        }
        comicReaderView.setChapter(position, bookmarkOffset)
        openListener?.invoke(position)
    }

    private fun loadChapters(refresh: Boolean = true) {
        if (!refresh && isChapterRequested) {
            return
        }
        // isChapterRequested latches true on the first request, refresh or not; after that only
        // refresh calls reach the presenter.
        isChapterRequested = true
        readPresenter.loadChapterList(bookId, refresh)
    }

    /**
     * After recreating, removes the catalog adapter's fragments in one transaction that allows
     * state loss. Any exception is ignored.
     */
    override fun recreate() {
        super.recreate()
        try {
            val transaction = supportFragmentManager.beginTransaction()
            for (fragment in catalogPagerAdapter.getFragments()) {
                transaction.remove(fragment)
            }
            transaction.commitAllowingStateLoss()
        } catch (ignored: Exception) {
        }
    }

    override fun onCenterClick() {
        toggleMenu()
    }

    /**
     * The first load sets scroll mode from the page mode setting, where any non-zero value means
     * scroll. Cached JSON is read under "novel_detail_v99.<bookId>", and the literal "null" counts
     * as missing. The bean gets its chapter list before it is handed to comicReaderView. A first
     * load reads bookmarkOffset back from the view; a refresh keeps bookmarkOffset. Without cached
     * JSON, chapters are requested with refresh true.
     */
    fun loadNovelDetail(refresh: Boolean = false) {
        if (!refresh) {
            setScrollMode(ReadSettingManager.getInstance().getPageMode() != 0, true)
        }
        val json = CacheStore.DEFAULT.getString("novel_detail_v99.$bookId")
        if (json != null && json != "null") {
            val detail: NovelDetail = GsonHelper.fromJson(json, NovelDetail::class.java)
            novelDetail = detail
            mCollBookBean.setBookChapters(detail.getChapterList() as List<BookChapterBean>)
            if (!refresh) {
                comicReaderView.setBook(mCollBookBean)
                bookmarkOffset = comicReaderView.curChapterPosPage
            } else {
                comicReaderView.updateBook(mCollBookBean)
            }
            val list = toBookChapters(detail.getChapterList())
            chapterList = list
            initCatalogPager()
            setupCatalog(list)
            LogUtils.d("${logTag()}:", "加载${getCurrentChapterPosition()}章节")
            // Restores the saved position with usePageOffset, so the pager jumps straight to
            // bookmarkOffset plus its ad offset without animation rather than to the chapter start.
            scrollChapterTo(getCurrentChapterPosition(), smooth = false, usePageOffset = true)
            hideLoading()
            return
        }
        loadChapters()
    }

    /**
     * comicReaderView is the only source of the current chapter; getChapterPosition returns the
     * same value.
     */
    fun getCurrentChapterPosition(): Int {
        return comicReaderView.curChapterPos
    }

    fun getChapterPosition(): Int {
        return getCurrentChapterPosition()
    }

    override fun onPrevPage() {
        if (isScrollMode()) {
            zoomRecyclerView.smoothScrollBy(0, -scrollDistance)
        } else {
            // Clamped at item 0.
            viewPager.currentItem = Math.max(viewPager.currentItem - 1, 0)
        }
    }

    fun setPageStyle(style: PageStyle) {
        rootLayout.setBackgroundColor(style.background)
    }

    /**
     * Reapplies the system UI for the current menu state, so the new flag takes effect at once.
     */
    fun setFullScreenMode(enable: Boolean) {
        isFullScreen = enable
        refreshSystemUi(isMenuShowing)
    }

    override fun onSkinChanged() {
        refreshSkinSwitch()
        NightMask.apply(nightMarkView, isNightTheme())
    }

    /**
     * Hides loading and shows the retry button, whose click reloads through notifyAdapters.
     */
    override fun cancel() {
        hideLoading()
        findViewById<View>(R.id.ib_retry).visibility = View.VISIBLE
    }

    /**
     * Turning it off only clears isAutoScroll; nothing scheduled earlier is removed here.
     */
    fun setAutoRead(enable: Boolean) {
        isAutoScroll = enable
        if (enable) {
            scheduleAutoRead()
        }
    }

    fun setBrightness(value: Int) {
        // Maps 0..255 onto the window's 0..1 brightness. For example, 128 gives about 0.502. The
        // attributes are reassigned so the window applies the change.
        window.attributes = window.attributes.apply { screenBrightness = value / 255f }
    }

    fun setVolumeKeyEnabled(enable: Boolean) {
        // Saved in ReadSettingManager, which onKeyDown checks on every key press.
        ReadSettingManager.getInstance().setVolumeTurnPage(enable)
    }

    fun setLockOrientation(lock: Boolean) {
        // Locking fixes the current orientation; unlocking returns to the orientation saved in
        // settings.
        requestedOrientation = if (lock) ActivityInfo.SCREEN_ORIENTATION_LOCKED else ReadSettingManager.getInstance().getScreenOrientation()
    }
}
