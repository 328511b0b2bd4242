/*
 * Defines the reader's contract between view and presenter: the presenter loads the chapter list,
 * bookmarks and error tags and sends read and correction reports, while the view receives the
 * results, or a cancel on failure, through ReadView callbacks. The detail passed to
 * onNovelDetailWithChapters may be null.
 */
package com.lanlatra.novel.modules.reader.mvp

import com.lanlatra.novel.modules.reader.bean.CorrectTag
import com.lanlatra.novel.sharebean.NovelDetailWithChapters

interface ReadView {
    fun showCorrectTags(tags: List<CorrectTag>)
    fun onNovelDetailWithChapters(detail: NovelDetailWithChapters?)
    /** A load failed: the view stops waiting and offers a retry. */
    fun cancel()
}

interface ReadPresenter {
    fun loadChapterList(bookId: String, refresh: Boolean)
    fun loadBookmarks()
    fun loadCorrectTags()
    fun reportRead(id: String)
    fun submitCorrection(
        type: Int, deviceId: String, bookId: String, bookName: String, model: String, osVersion: String,
        appVersion: String, chapterId: String, cn: String, reason: String
    )
}
