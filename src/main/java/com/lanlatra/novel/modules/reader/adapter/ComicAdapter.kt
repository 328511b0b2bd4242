/*
 * Shows a book in scroll mode: a RecyclerView with one row per chapter, each row a vertical
 * LinearLayout that showChapter refills with the title and one ImageView per page image. At
 * construction the adapter hooks a scroll listener onto the given RecyclerView and reports through
 * onEvent each time scrolling stops. setData and setPortrait both rebind every row.
 */
package com.lanlatra.novel.modules.reader.adapter

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.util.applyCover
import app.core.util.loadImage
import com.lanlatra.novel.sharebean.reader.BookChapterBean

/** Lays out one chapter's pages, top to bottom, under its title. */
internal fun LinearLayout.showChapter(chapter: BookChapterBean, portrait: Boolean) {
    // Rows are recycled, so the views of the last chapter shown are dropped before rebinding.
    removeAllViews()
    orientation = LinearLayout.VERTICAL
    addView(TextView(context).apply {
        text = chapter.title
        setPadding(24, 24, 24, 24)
    })
    chapter.images.orEmpty().forEach { url ->
        addView(ImageView(context).apply {
            adjustViewBounds = true
            // Portrait stretches each image to fill its view with FIT_XY; otherwise FIT_CENTER
            // keeps its proportions.
            scaleType = if (portrait) ImageView.ScaleType.FIT_XY else ImageView.ScaleType.FIT_CENTER
            loadImage(url) { applyCover(context) }
        }, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
    }
}

/**
 * Scroll mode: a row a chapter. When the list comes to rest it reports "Item-Change", and
 * "End-Scroll" when it rests at the very end.
 */
class ComicAdapter(recyclerView: RecyclerView, private val onEvent: (event: String) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var data: List<BookChapterBean> = emptyList()
    private var portrait = true

    init {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(view: RecyclerView, newState: Int) {
                // Only the idle state counts; dragging and settling are ignored.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) return
                onEvent("Item-Change")
                // canScrollVertically(1) is false when the list cannot move further down, so at
                // the bottom both events fire, "Item-Change" first.
                if (!view.canScrollVertically(1)) onEvent("End-Scroll")
            }
        })
    }

    fun getData() = data

    fun setData(chapters: List<BookChapterBean>) {
        data = chapters
        notifyDataSetChanged()
    }

    fun setPortrait(portrait: Boolean) {
        this.portrait = portrait
        notifyDataSetChanged()
    }

    /**
     * Each row is a fresh empty LinearLayout with no fixed content; binding fills it.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(LinearLayout(parent.context).apply {
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as LinearLayout).showChapter(data[position], portrait)
    }

    override fun getItemCount() = data.size
}
