/*
 * Parses the bundled JSON once, on the first getColumns call, into one BookStoreColumn per gender,
 * and returns the items of the requested gender.
 */
package com.lanlatra.novel.sharebean

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lanlatra.basic.R
import com.lanlatra.basic.app.App

/** The bookstore's columns for each gender, from the res/raw/bookstore_columns.json that ships with the app. */
class BookStoreColumn(val sex: Int, val items: List<Item>) {

    class Item(private val id: String, private val title: String) {
        fun getId() = id
        fun getTitle() = title
    }

    companion object {
        private val all: List<BookStoreColumn> by lazy {
            // The reader is closed by use even if parsing throws; lazy keeps the parsed list for
            // later calls.
            App.getInstance().resources.openRawResource(R.raw.bookstore_columns).reader().use {
                Gson().fromJson(it, object : TypeToken<List<BookStoreColumn>>() {}.type)
            }
        }

        @JvmStatic
        fun getColumns(sex: Int): List<*> = all.firstOrNull { it.sex == sex }?.items ?: emptyList<Item>()
    }
}
