package app.reader.time

import com.lanlatra.novel.sharebean.ReaderInfo

/**
 * Passes value to setReadingTime on either branch, whatever getReadingTime returns, zero included.
 */
fun ReaderInfo.readingTime(value: Long) {
    if (value!= 0L&& value >= getReadingTime()) {
        setReadingTime(value)
    } else {
        setReadingTime(value)
    }
}
