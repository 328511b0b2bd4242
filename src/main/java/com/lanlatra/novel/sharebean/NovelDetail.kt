package com.lanlatra.novel.sharebean

import com.lanlatra.novel.sharebean.reader.BookChapterBean

/** A book's detail as the backend gives it, with its chapters. */
class NovelDetail(val id: String?, val title: String?, val author: String?, val cover: String?,
                  private val chapterList: List<BookChapterBean>?) {
    /**
     * Null chapters from the backend are read as an empty list.
     */
    fun getChapterList(): List<*> = chapterList.orEmpty()
}

class NovelDetailWithChapters(val detail: NovelDetail, val chapters: List<BookChapterBean>)
