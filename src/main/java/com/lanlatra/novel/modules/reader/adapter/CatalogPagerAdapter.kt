/*
 * Builds the reader's catalog drawer as two ListView pages, chapters and bookmarks, each a
 * CatalogFragment told apart by its "bookmarks" argument. Items are (label, chapter index) pairs,
 * and a tap asks the ReaderActivityComic to scroll to that chapter. The chapter page is filled
 * from outside through setItems, while the bookmark page registers on DataBus for Bookmarks and
 * keeps only those of the open book. setItems may run before the view exists; the items are kept
 * and shown in onViewCreated.
 */
package com.lanlatra.novel.modules.reader.adapter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.lanlatra.bookshelf.Bookmarks
import com.lanlatra.novel.modules.reader.ui.ReaderActivityComic
import core.basic.event.DataBus

/** A list in the catalog drawer: the chapters, or the bookmarks; a tap opens that chapter. */
class CatalogFragment : Fragment(), DataBus.Listener<Bookmarks> {

    private var items: List<Pair<String, Int>> = emptyList()
    private var listView: ListView? = null
    /**
     * Missing arguments count as the chapter page.
     */
    private val isBookmarks get() = arguments?.getBoolean("bookmarks") == true

    fun setItems(items: List<Pair<String, Int>>) {
        this.items = items
        // Before onCreateView listView is null, so only the items are stored.
        listView?.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, items.map { it.first })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ListView(inflater.context).also { listView = it }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setItems(items)
        listView?.setOnItemClickListener { _, _, position, _ ->
            (activity as? ReaderActivityComic)?.scrollChapterTo(items[position].second)
        }
        // Only the bookmark page listens; it is unregistered in onDestroyView.
        if (isBookmarks) DataBus.getInstance().register(Bookmarks::class.java, this, true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        listView = null
        // Runs for both pages, including the chapter page, which never registered.
        DataBus.getInstance().unregister(Bookmarks::class.java, this)
    }

    override fun onChanged(value: Bookmarks?, fromPref: Boolean) {
        val bookId = (activity as? ReaderActivityComic)?.bookId
        // The label is the chapter title and a 1-based page, so pagePos 0 shows 第1页; a null value
        // gives an empty list.
        setItems(value?.list.orEmpty().filter { it.bookId == bookId }.map { "${it.title} 第${it.pagePos + 1}页" to it.chapterPos })
    }
}

/** The catalog drawer's pages: 目录 (chapters) and 书签 (bookmarks). */
class CatalogPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Index 0 is the chapter page and index 1 the bookmark page, matching the order of TITLES; the
     * fragments are made once and reused.
     */
    private val fragments = listOf(false, true).map { bookmarks ->
        CatalogFragment().apply { arguments = Bundle().apply { putBoolean("bookmarks", bookmarks) } }
    }

    fun getFragments(): Iterable<Fragment> = fragments

    fun getChapterFragment() = fragments[0]

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount() = fragments.size

    override fun getPageTitle(position: Int) = TITLES[position]

    companion object {
        val TITLES = listOf("目录", "书签")
    }
}
