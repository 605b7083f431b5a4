/*
 * Holds a whole list of items for a RecyclerView and redraws everything when setItems replaces the
 * list. If the list is a data-binding ObservableList, it also redraws whenever that list changes
 * in place. The change callback is moved from the old list to the new one on each replacement, so
 * only the current list can trigger redraws.
 */
package com.obvador.app.platform.presentation.base.adapter

import android.view.View
import androidx.databinding.ObservableList
import androidx.recyclerview.widget.RecyclerView

/** A list adapter whose items are replaced as a whole by [setItems]. */
abstract class BaseListAdapter<T> : RecyclerView.Adapter<BaseListAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Subclasses read this in onBindViewHolder; it is written only through setItems, which keeps
     * the callback attached to the right list.
     */
    protected var items: List<T> = emptyList()
        private set

    /** Redraws the list while an observable list of items changes. */
    private val onListChanged = object : ObservableList.OnListChangedCallback<ObservableList<T>>() {
        override fun onChanged(sender: ObservableList<T>) = notifyDataSetChanged()
        override fun onItemRangeChanged(sender: ObservableList<T>, start: Int, count: Int) = notifyDataSetChanged()
        override fun onItemRangeInserted(sender: ObservableList<T>, start: Int, count: Int) = notifyDataSetChanged()
        override fun onItemRangeMoved(sender: ObservableList<T>, from: Int, to: Int, count: Int) = notifyDataSetChanged()
        override fun onItemRangeRemoved(sender: ObservableList<T>, start: Int, count: Int) = notifyDataSetChanged()
    }

    @Suppress("UNCHECKED_CAST")
    fun setItems(items: List<T>) {
        (this.items as? ObservableList<T>)?.removeOnListChangedCallback(onListChanged)
        this.items = items
        (items as? ObservableList<T>)?.addOnListChangedCallback(onListChanged)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size
}
