package com.lanlatra.novel.modules.reader.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.lanlatra.novel.sharebean.ReaderInfo
import com.lanlatra.novel.sharebean.reader.CollBookBean

/**
 * Holds the open book and where it is read: the current chapter (curChapterPos) and its page
 * (curChapterPosPage), with the time read. setBook takes them from the book's saved ReaderInfo;
 * pause and destroy save them.
 */
class ComicReaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    var book: CollBookBean? = null
        private set
    var readerInfo = ReaderInfo()
        private set
    var curChapterPos = 0
    var curChapterPosPage = 0

    fun setBook(book: CollBookBean) {
        this.book = book
        // A book with no saved record starts at chapter 0, page 0.
        readerInfo = ReaderInfo.load(book.id)
        curChapterPos = readerInfo.chapterPos
        curChapterPosPage = readerInfo.pagePos
    }

    /** The same book with new chapters; another book is opened as by setBook. */
    fun updateBook(book: CollBookBean) {
        // With the same id, the position and reading record are kept and only the object is
        // swapped. A null current book counts as a different one.
        if (this.book?.id != book.id) setBook(book) else this.book = book
    }

    fun setChapter(pos: Int, pageOffset: Int) {
        curChapterPos = pos
        curChapterPosPage = pageOffset
    }

    /** Saves where the book is read, and when. */
    fun save() {
        // Nothing is saved without a book, so calls after destroy do nothing.
        val book = book ?: return
        readerInfo.chapterPos = curChapterPos
        readerInfo.pagePos = curChapterPosPage
        readerInfo.lastReadTime = System.currentTimeMillis()
        // With an empty id (as in CollBookBean.EMPTY), the record is updated in memory but never
        // written.
        if (book.id.isNotEmpty()) readerInfo.save()
    }

    fun pause() = save()

    fun destroy() {
        save()
        // The book is cleared after saving, so a later pause or destroy writes nothing.
        book = null
    }
}
