/*
 * A row holder whose view lookups return whatever View type the caller asks for.
 */
package app.base.list.adapter.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class VH<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun <V : View> findView(id: Int): V = itemView.findViewById(id)

    fun <V : View> getView(id: Int): V = findView(id)
}
