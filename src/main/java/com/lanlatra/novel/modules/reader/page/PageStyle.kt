/*
 * Lists the reader's background choices, each a display label and an ARGB colour int.
 */
package com.lanlatra.novel.modules.reader.page

/** The reader's background. */
enum class PageStyle(val title: String, val background: Int) {
    WHITE("白色", 0xFFFFFFFF.toInt()),
    PAPER("纸张", 0xFFF5ECD7.toInt()),
    GREEN("护眼", 0xFFCCE8CF.toInt()),
    DARK("深色", 0xFF222222.toInt())
}
