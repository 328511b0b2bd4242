package launch

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.BackendServer
import com.lanlatra.basic.R
import com.lanlatra.basic.app.App
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.URL
import java.time.Duration

/** What the start and the tests share: the backend stand-in, waiting for the app, and reading its screen. */
object Screen {

    /** Starts the backend stand-in where the app's backend_url setting points. */
    fun startBackend(): BackendServer =
        BackendServer(BackendServer.load(), URL(App.getInstance().getString(R.string.backend_url)).port).start()

    /** Runs the main looper, its clock 100 ms on a round, while background work (network, images) lands. */
    fun settle(rounds: Int = 15) {
        repeat(rounds) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // idleFor only moves the looper's fake clock; the sleep gives real background threads
            // time to post their results.
            Thread.sleep(100)
        }
        // A last idle runs whatever the final round posted, without moving the clock.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The texts shown, in view order; inWindow leaves out those outside the window (pages off to the side). */
    fun texts(view: View, inWindow: Boolean = false): List<String> = when {
        // A hidden view drops its whole subtree, and so does one with no part inside the window
        // when inWindow is set.
        !view.isShown || inWindow && !view.getGlobalVisibleRect(Rect()) -> emptyList()
        // Blank texts are left out.
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it), inWindow) }
        else -> emptyList()
    }

    /** The shown view under root whose text is text. */
    fun find(root: View, text: String): View? = when {
        !root.isShown -> null
        root is TextView && root.text.toString() == text -> root
        // Depth first, so the first match in view order wins; hidden subtrees are skipped.
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { find(root.getChildAt(it), text) }
        else -> null
    }

    /** Draws the activity's window into a PNG. */
    fun screenshot(activity: Activity, file: File) {
        val root = activity.window.decorView
        val width = root.resources.displayMetrics.widthPixels
        val height = root.resources.displayMetrics.heightPixels
        // Measured and laid out at the display size here, so the bitmap below is filled at that
        // size.
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, width, height)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        // PNG is lossless, so the quality 100 has no effect.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
