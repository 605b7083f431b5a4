package com.obvador.app.platform.presentation.base.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.ObservableList
import androidx.recyclerview.widget.RecyclerView

/** A list of items, each drawn in [itemLayout] by [bindItem]. */
open class BaseAdapter(
    @LayoutRes private val itemLayout: Int,
    private var bindItem: ((View, Any?) -> Unit)?,
) : RecyclerView.Adapter<BaseAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    private var items: List<Any?> = emptyList()

    /** Redraws the list when an observable list of items changes. */
    private val onListChanged = object : ObservableList.OnListChangedCallback<ObservableList<Any?>>() {
        override fun onChanged(sender: ObservableList<Any?>) = notifyDataSetChanged()
        override fun onItemRangeChanged(sender: ObservableList<Any?>, start: Int, count: Int) = notifyDataSetChanged()
        override fun onItemRangeInserted(sender: ObservableList<Any?>, start: Int, count: Int) = notifyDataSetChanged()
        override fun onItemRangeMoved(sender: ObservableList<Any?>, from: Int, to: Int, count: Int) = notifyDataSetChanged()
        override fun onItemRangeRemoved(sender: ObservableList<Any?>, start: Int, count: Int) = notifyDataSetChanged()
    }

    /** Shows [newItems]; an ObservableList is followed as it changes, any other list is copied. */
    @Suppress("UNCHECKED_CAST")
    fun setItems(newItems: List<Any?>) {
        (items as? ObservableList<Any?>)?.removeOnListChangedCallback(onListChanged)
        items = if (newItems is ObservableList<*>) {
            (newItems as ObservableList<Any?>).also { it.addOnListChangedCallback(onListChanged) }
        } else {
            newItems.toList()
        }
        notifyDataSetChanged()
    }

    fun clear() = setItems(emptyList())

    /** Drops the items and the binding (the screen is going away). */
    fun release() {
        clear()
        bindItem = null
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(itemLayout, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        bindItem?.invoke(holder.itemView, items[position])
    }
}
