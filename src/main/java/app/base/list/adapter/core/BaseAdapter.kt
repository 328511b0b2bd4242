package app.base.list.adapter.core

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.list.adapter.holder.VH

/** A RecyclerView adapter over a list of items, each row inflated from a layout. */
abstract class BaseAdapter<T> : RecyclerView.Adapter<VH<T>>() {

    /**
     * Subclasses replace or fill this; the item count is always its size.
     */
    protected var items: MutableList<T> = ArrayList()

    abstract fun getLayoutRes(viewType: Int): Int

    /**
     * Inflated against parent for its layout params but not attached; RecyclerView attaches the
     * row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH<T> =
        VH(LayoutInflater.from(parent.context).inflate(getLayoutRes(viewType), parent, false))

    override fun getItemCount() = items.size
}
