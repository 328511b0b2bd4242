package app.base.list.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** Sets the list's one decoration, replacing any set before. */
fun RecyclerView.applyItemDecoration(decoration: RecyclerView.ItemDecoration) {
    // Removing at index 0 until none remain clears every decoration, whatever the count.
    while (itemDecorationCount > 0) {
        removeItemDecorationAt(0)
    }
    addItemDecoration(decoration)
}

/** A gap of space dp right of and below each cell. */
fun LinearLayoutManager.gridDivider(space: Int): RecyclerView.ItemDecoration = SpaceDecoration(space, true)

/** A gap of space dp below each row. */
fun LinearLayoutManager.linearDivider(space: Int): RecyclerView.ItemDecoration = SpaceDecoration(space, false)

private class SpaceDecoration(private val space: Int, private val right: Boolean) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Example: 8 dp at density 2.75 gives 22 px; the fraction is dropped.
        val px = (space * view.resources.displayMetrics.density).toInt()
        // Only the right and bottom get space, so the first row and column touch the list's edges.
        outRect.set(0, 0, if (right) px else 0, px)
    }
}
