/*
 * ListAdapter for the categories list: each row inflates item_category_list through data binding
 * and gets its item as the binding's viewModel variable. Diffing matches rows by category id and
 * redraws a row when its item is no longer equal to the old one.
 */
package com.obvador.platform.view.catalogue.categoriesv2.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.obvador.platform.view.catalogue.categoriesv2.BR
import com.obvador.platform.view.catalogue.categoriesv2.R
import com.obvador.platform.view.catalogue.categoriesv2.databinding.ItemCategoryListBinding
import com.obvador.platform.view.catalogue.categoriesv2.viewmodel.CategoryItem

/** The rows of the categories list, one [CategoryItem] each. */
open class CategoriesAdapter : ListAdapter<Any, CategoriesAdapter.ViewHolder>(Diff) {

    class ViewHolder(val binding: ItemCategoryListBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_category_list, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        /**
         * executePendingBindings applies the new item at once, so a recycled row doesn't keep
         * showing the previous item until the next frame.
         */
        holder.binding.setVariable(BR.viewModel, getItem(position))
        holder.binding.executePendingBindings()
    }

    private object Diff : DiffUtil.ItemCallback<Any>() {
        /**
         * Items that aren't CategoryItem give a null id on both sides, so any two of them count as
         * the same item.
         */
        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean =
            (oldItem as? CategoryItem)?.category?.id == (newItem as? CategoryItem)?.category?.id
        override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem
    }
}
