package com.obvador.app.platform.presentation.base.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

/** A list of items, each drawn in [itemLayout] by [bindItem]. */
open class BaseAdapter(
    @LayoutRes private val itemLayout: Int,
    private var bindItem: ((View, Any?) -> Unit)?,
) : RecyclerView.Adapter<BaseAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    private val items = mutableListOf<Any?>()

    fun setItems(newItems: List<Any?>) {
        items.clear()
        items.addAll(newItems)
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
