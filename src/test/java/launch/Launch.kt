/*
 * Runs a single Robolectric test that drives Screen's helpers in a fixed order: it starts the
 * backend before the activity is built, then settles, reads the texts and draws the screen, and
 * stops the backend whatever happens.
 */
package launch

import android.content.Intent
import com.lanlatra.novel.modules.index.ui.MainActivity
import com.lanlatra.novel.modules.reader.ui.ReaderActivityComic
import com.lanlatra.novel.sharebean.reader.CollBookBean
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The app's start under Robolectric (README): the backend stand-in, then MainActivity (or, with
 * -Dbook=<id>, the comic reader on that book); prints the texts on screen and writes
 * target/screenshot.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Launch {
    @Test
    fun start() {
        val backend = Screen.startBackend()
        try {
            val book = System.getProperty("book").orEmpty()
            // If the book property is unset or only whitespace, the test opens MainActivity.
            val activity = if (book.isBlank()) {
                Robolectric.buildActivity(MainActivity::class.java, Intent()).setup().get()
            } else {
                // The same id fills both CollBookBean arguments and the book_id extra.
                val intent = Intent().putExtra("coll_book", CollBookBean(book, book)).putExtra("book_id", book)
                Robolectric.buildActivity(ReaderActivityComic::class.java, intent).setup().get()
            }
            // 30 rounds of 100 ms, about three seconds of looper clock and real sleep, double
            // Screen's default.
            Screen.settle(30)
            println("== on screen ==")
            Screen.texts(activity.window.decorView, inWindow = true).forEach(::println)
            Screen.screenshot(activity, File("target/screenshot.png"))
            println("== screenshot: target/screenshot.png ==")
        } finally {
            // This runs in finally, so the backend closes even if setup or the screenshot throws.
            backend.stop()
        }
    }
}
