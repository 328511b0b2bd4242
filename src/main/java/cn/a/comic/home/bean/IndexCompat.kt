package cn.a.comic.home.bean

import com.lanlatra.novel.sharebean.ReadingPref
import lib.common.basic.global.Global

/**
 * The first call with none in Global makes one and stores it, so later calls share that instance.
 */
object IndexCompat {
    /** The one ReadingPref of the app, kept in Global. */
    @JvmStatic
    fun getReadingPref(): ReadingPref = Global.getInstance().get(ReadingPref::class.java)
        ?: ReadingPref().also { Global.getInstance().put(ReadingPref::class.java, it) }
}
