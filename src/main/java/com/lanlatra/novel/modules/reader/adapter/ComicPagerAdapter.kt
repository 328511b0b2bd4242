package com.lanlatra.novel.modules.reader.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.viewpager.widget.PagerAdapter
import com.lanlatra.novel.sharebean.reader.BookChapterBean

/** Page mode: a page a chapter, its images scrolling down. No ad pages are shown, so no ad offset. */
class ComicPagerAdapter : PagerAdapter() {

    private var chapters: List<BookChapterBean>? = null

    fun getChapters() = chapters

    fun setChapters(list: List<BookChapterBean>) {
        chapters = list
        notifyDataSetChanged()
    }

    /** How many ad pages stand before pos. */
    fun getAdOffset(pos: Int, includeCurrent: Boolean) = 0

    /** Lets go of the chapters when the reader closes. */
    fun release() {
        chapters = null
        notifyDataSetChanged()
    }

    /**
     * Null chapters, as after release, give zero pages.
     */
    override fun getCount() = chapters?.size ?: 0

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val page = ScrollView(container.context).apply {
            // Page mode always lays chapters out with portrait scaling.
            addView(LinearLayout(context).apply { showChapter(chapters!![position], true) })
        }
        container.addView(page)
        return page
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    /**
     * POSITION_NONE makes every notifyDataSetChanged rebuild all live pages.
     */
    override fun getItemPosition(obj: Any) = POSITION_NONE

    override fun isViewFromObject(view: View, obj: Any) = view === obj
}
