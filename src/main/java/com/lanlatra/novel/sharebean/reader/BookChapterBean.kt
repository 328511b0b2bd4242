package com.lanlatra.novel.sharebean.reader

/** A chapter: its place (index of totalCount) and the addresses of its page images. */
class BookChapterBean(
    val id: String,
    val title: String?,
    private val index: Int,
    private val totalCount: Int,
    val images: List<String>?
) {
    /**
     * index and totalCount are private and are read only through these getters.
     */
    fun getIndex() = index
    fun getTotalCount() = totalCount
}
