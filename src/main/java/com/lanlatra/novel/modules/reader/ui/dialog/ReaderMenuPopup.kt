/*
 * Shows the reader's more menu as a PopupWindow anchored top-right at y plus topOffset. Its first
 * item adds a bookmark for the current chapter and page when bookmark is null, or removes the
 * given one, then calls onBookmarkChanged. The second asks the presenter for error tags, whose
 * answer reaches the view. Each click dismisses the popup, calls onAction, then runs its own
 * action. The activity passed in must be a ReaderActivityComic, since both actions cast to it.
 */
package com.lanlatra.novel.modules.reader.ui.dialog

import android.app.Activity
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.lanlatra.bookshelf.Bookmark
import com.lanlatra.bookshelf.BookshelfManager
import com.lanlatra.novel.modules.reader.ui.ReaderActivityComic
import com.lanlatra.novel.sharebean.reader.CollBookBean

/**
 * The reader's more menu, at y (plus topOffset) on the right: add or remove the bookmark of the
 * page read, or report an error in the chapter.
 */
class ReaderMenuPopup(
    private val activity: Activity,
    private val y: Int,
    private val topOffset: Int,
    book: CollBookBean,
    bookmark: Bookmark?,
    onDismiss: () -> Unit,
    private val onAction: () -> Unit,
    onBookmarkChanged: () -> Unit
) {
    private val menu = LinearLayout(activity).apply {
        orientation = LinearLayout.VERTICAL
        setBackgroundColor(Color.WHITE)
    }
    /**
     * The last argument makes the popup focusable, so it takes key input such as back.
     */
    val popup = PopupWindow(menu, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)

    init {
        popup.setOnDismissListener { onDismiss() }
        item(if (bookmark == null) "添加书签" else "删除书签") {
            val reader = activity as ReaderActivityComic
            if (bookmark == null) {
                val chapter = reader.getCurrentChapterPosition()
                // The title is null when the chapter list is null or shorter than the chapter
                // index.
                val title = book.bookChapterList?.getOrNull(chapter)?.title
                // The time is the moment of creation in milliseconds since the epoch.
                BookshelfManager.addBookmark(Bookmark(book.id, chapter, reader.chapterPagePos, title, System.currentTimeMillis()))
            } else {
                // removeBookmark matches on book id, chapter and page, so any bookmark at the same
                // place is removed.
                BookshelfManager.removeBookmark(bookmark)
            }
            onBookmarkChanged()
        }
        item("内容报错") { (activity as ReaderActivityComic).readPresenter.loadCorrectTags() }
    }

    private fun item(text: String, action: () -> Unit) = menu.addView(TextView(activity).apply {
        this.text = text
        setTextColor(Color.BLACK)
        setPadding(40, 28, 40, 28)
        setOnClickListener {
            // dismiss runs onDismiss first, so it fires before onAction and the item's action.
            popup.dismiss()
            onAction()
            action()
        }
    })

    fun show() {
        popup.showAtLocation(activity.window.decorView, Gravity.TOP or Gravity.END, 0, y + topOffset)
    }
}
