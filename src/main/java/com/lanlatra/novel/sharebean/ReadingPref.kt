package com.lanlatra.novel.sharebean

/** The reader's choices: gender 1 or 2 picks the bookstore page, readingType the reading pages. */
class ReadingPref {
    /**
     * Both stay 1 until the user chooses otherwise.
     */
    var gender = 1
    var readingType = 1
}
