package com.obvador.app.platform.presentation.base.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A list adapter whose items are replaced as a whole by [setItems]. */
abstract class BaseListAdapter<T> : RecyclerView.Adapter<BaseListAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    protected var items: List<T> = emptyList()
        private set

    fun setItems(items: List<T>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size
}
