package core.novel.home.ui.fragment.bookstore.listener

/** What a bookstore list page tells its host: how far the header has faded in, and the banner's colour. */
interface ListPageCallback {
    fun onHeaderAlphaChanged(alpha: Float)
    /**
     * Either argument may be null.
     */
    fun onBannerChanged(background: String?, extra: Any?)
}
