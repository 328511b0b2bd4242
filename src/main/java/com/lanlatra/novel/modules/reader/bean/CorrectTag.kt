package com.lanlatra.novel.modules.reader.bean

/** A kind of error a reader can report; classify says where it is offered (1 feedback page, 2 the list, 3 the correction dialog). */
class CorrectTag(val type: Int, private val name: String, val classify: List<Int>) {
    /**
     * Gson fills name from the JSON field of that name.
     */
    fun getName() = name
}
