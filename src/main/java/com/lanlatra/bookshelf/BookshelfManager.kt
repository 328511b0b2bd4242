package com.lanlatra.bookshelf

import android.content.Context
import com.google.gson.reflect.TypeToken
import com.lanlatra.basic.app.App
import com.lanlatra.novel.sharebean.reader.CollBookBean
import lib.base.core.util.GsonHelper

/** A place in a book that the reader marked. */
class Bookmark(val bookId: String, val chapterPos: Int, val pagePos: Int, val title: String?, val time: Long)

/** The bookmarks, as they are handed round on DataBus. */
class Bookmarks(val list: List<Bookmark>)

/** The app's bookshelf and bookmarks, kept on the device. */
object BookshelfManager {

    /**
     * Looked up on every access through the App instance, so there is no cached copy to go stale.
     */
    private val prefs get() = App.getInstance().getSharedPreferences("bookshelf", Context.MODE_PRIVATE)

    /**
     * A missing key gives a new empty list. Each call parses afresh, so changes to the returned
     * list are not saved.
     */
    private fun <T> read(key: String, token: TypeToken<List<T>>): MutableList<T> =
        prefs.getString(key, null)?.let { GsonHelper.gson.fromJson<List<T>>(it, token.type).toMutableList() } ?: ArrayList()

    private fun books() = read("books", object : TypeToken<List<CollBookBean>>() {})


    @JvmStatic
    fun contains(bookId: String) = books().any { it.id == bookId }

    /** Puts the book on the shelf, or moves it to the front when it is there. */
    @JvmStatic
    fun addBook(book: CollBookBean) {
        // Drops any earlier copy first, so a book id is on the shelf at most once. The most
        // recently added book comes first.
        val books = books().filter { it.id != book.id }
        prefs.edit().putString("books", GsonHelper.toJson(listOf(book) + books)).apply()
    }

    @JvmStatic
    fun getBookmarks() = read("bookmarks", object : TypeToken<List<Bookmark>>() {})

    @JvmStatic
    fun findBookmark(bookId: String, chapterPos: Int, pagePos: Int): Bookmark? =
        getBookmarks().firstOrNull { it.bookId == bookId && it.chapterPos == chapterPos && it.pagePos == pagePos }

    @JvmStatic
    fun addBookmark(bookmark: Bookmark) {
        // Appends with no check for an existing mark at the same place.
        prefs.edit().putString("bookmarks", GsonHelper.toJson(getBookmarks() + bookmark)).apply()
    }

    @JvmStatic
    fun removeBookmark(bookmark: Bookmark) {
        // A mark matches on book, chapter and page only. Title and time are ignored, so every mark
        // at that place goes.
        val rest = getBookmarks().filterNot { it.bookId == bookmark.bookId && it.chapterPos == bookmark.chapterPos && it.pagePos == bookmark.pagePos }
        prefs.edit().putString("bookmarks", GsonHelper.toJson(rest)).apply()
    }
}
