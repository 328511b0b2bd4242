package cn.a.comic.home.bean

/** A section title of the bookstore page; index is the column position, 0 to 3. */
class TitleMoreBean(val title: String?, val id: String?, val index: Int)
