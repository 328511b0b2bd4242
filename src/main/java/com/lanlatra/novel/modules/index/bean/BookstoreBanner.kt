package com.lanlatra.novel.modules.index.bean

/** One banner page: its image, the book it opens, and the header colour behind it. */
data class BookstoreBanner(val image: String?, val bookId: String?, val background: String?)
