/*
 * Inflates the same layout for every row and hands each row view and its item to a function the
 * caller supplies, so a list needs no adapter subclass of its own.
 */
package com.obvador.app.platform.presentation.base.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

/** Items each drawn in [itemLayout] by [bindItem]. */
class LayoutItemAdapter(
    @LayoutRes private val itemLayout: Int,
    private val bindItem: (View, Any?) -> Unit,
) : BaseAdapter() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(itemLayout, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) = bindItem(holder.itemView, items[position])
}
