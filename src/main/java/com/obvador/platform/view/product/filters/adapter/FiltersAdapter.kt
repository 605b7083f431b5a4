/*
 * Shows a list of UiFilter as rows, each with a title and a container of check boxes rebuilt on
 * every bind. A tap on a box calls the value's toggle(). A tap on the title dispatches the filter
 * through PoqFiltersView only when params is given; otherwise the title has no listener.
 */
package com.obvador.platform.view.product.filters.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.obvador.platform.view.product.filters.model.ui.UiFilter
import com.obvador.platform.view.product.filters.ui.FiltersParams
import com.obvador.platform.view.product.filters.ui.PoqFiltersView
import com.obvador.platform.view.product.list.R

/**
 * One row per filter: its name and its values to tick, with how many products each has; in the
 * filters list ([params] given) a tap on the name opens the filter's own screen.
 */
class FiltersAdapter(private val params: FiltersParams?) : ListAdapter<UiFilter, FiltersAdapter.ViewHolder>(Diff) {

    class ViewHolder(view: LinearLayout) : RecyclerView.ViewHolder(view) {
        /**
         * The row layout must contain both ids, or the !! throws.
         */
        val title: TextView = view.findViewById<TextView>(R.id.filter_title)!!
        val values: LinearLayout = view.findViewById<LinearLayout>(R.id.filter_values)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_filter_multi_selection, parent, false) as LinearLayout)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val filter = getItem(position)
        holder.title.text = filter.label
        // Passing null when params is absent also clears a listener left by a recycled holder.
        holder.title.setOnClickListener(params?.let { p -> View.OnClickListener { PoqFiltersView.dispatchUiFilter(p.filtersView, filter) } })
        // Holders are recycled, so without this the previous filter's boxes would stay and new
        // ones would be added after them.
        holder.values.removeAllViews()
        filter.values.forEach { value ->
            val box = LayoutInflater.from(holder.values.context)
                .inflate(R.layout.item_filter_multi_selection_item, holder.values, false) as CheckBox
            // A value "Red" with count 12 reads "Red (12)"; a null count shows only the label.
            box.text = value.count?.let { "${value.label} ($it)" } ?: value.label
            box.isChecked = value.selected
            box.setOnClickListener { value.toggle() }
            holder.values.addView(box)
        }
    }

    private object Diff : DiffUtil.ItemCallback<UiFilter>() {
        override fun areItemsTheSame(oldItem: UiFilter, newItem: UiFilter) = oldItem.getId() == newItem.getId()
        /**
         * Contents never compare equal, so every submitted list rebinds each matching row and
         * picks up new selection and counts.
         */
        override fun areContentsTheSame(oldItem: UiFilter, newItem: UiFilter) = false
    }
}
