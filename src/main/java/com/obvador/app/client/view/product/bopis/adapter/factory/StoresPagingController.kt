/*
 * Implements the paged store list for the picker. `PagingDataAdapter` diffs the pages by store
 * identifier, and each bind fills one store row. The row's choose and details buttons report the
 * store through the two callbacks given by `StoresPagingControllerFactory`.
 */
package com.obvador.app.client.view.product.bopis.adapter.factory

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.hottopic.android.R
import com.obvador.app.client.domain.model.Store
import java.util.Locale

/**
 * The store picker's paged stores: name, address, distance and the product's stock there; a store
 * with stock can be chosen, any store's details opened. The current pick-up store is marked.
 */
class StoresPagingController(
    private val currentStoreId: String?,
    private val onStoreDetailsRequested: (Store) -> Unit,
    private val onStoreChosen: (Store) -> Unit
) : PagingDataAdapter<Store, StoresPagingController.StoreHolder>(SAME_STORE) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        StoreHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_bopis_store, parent, false))

    override fun onBindViewHolder(holder: StoreHolder, position: Int) {
        // `getItem` returns null for a placeholder. The holder then keeps whatever it showed
        // before.
        val store = getItem(position) ?: return
        val resources = holder.itemView.resources
        holder.name.text = store.name
        // Gives two lines, e.g. "12 Main St" and "Springfield, Kent AB1". Missing parts come
        // through as empty strings.
        holder.address.text = listOf(store.address, "${store.city}, ${store.county} ${store.postCode}").joinToString("\n")
        // Always formats with one decimal and a dot, e.g. 3.46 becomes "3.5". With no distance,
        // the text is empty.
        holder.distance.text = store.distance?.let { resources.getString(R.string.bopis_store_distance, String.format(Locale.US, "%.1f", it)) }.orEmpty()
        // A delivery message, when present, replaces the in-stock or out-of-stock text.
        holder.stock.text = store.deliveryMessage ?: resources.getString(
            if (store.isInStock) R.string.bopis_store_in_stock else R.string.bopis_store_out_of_stock
        )
        // With a null current store id, no row is marked.
        holder.current.visibility = if (store.identifier == currentStoreId) View.VISIBLE else View.GONE
        // A disabled button does not fire clicks, so only stores with stock can be chosen. Details
        // stay available for every store.
        holder.choose.isEnabled = store.isInStock
        holder.choose.setOnClickListener { onStoreChosen(store) }
        holder.details.setOnClickListener { onStoreDetailsRequested(store) }
    }

    class StoreHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.requireViewById(R.id.bopis_store_name)
        val address: TextView = view.requireViewById(R.id.bopis_store_address)
        val distance: TextView = view.requireViewById(R.id.bopis_store_distance)
        val stock: TextView = view.requireViewById(R.id.bopis_store_stock)
        val current: TextView = view.requireViewById(R.id.bopis_store_current)
        val choose: Button = view.requireViewById(R.id.bopis_store_choose)
        val details: Button = view.requireViewById(R.id.bopis_store_details)
    }

    private companion object {
        /**
         * Rows are matched by identifier and redrawn when the stores differ by `==`.
         */
        val SAME_STORE = object : DiffUtil.ItemCallback<Store>() {
            override fun areItemsTheSame(oldItem: Store, newItem: Store) = oldItem.identifier == newItem.identifier
            override fun areContentsTheSame(oldItem: Store, newItem: Store) = oldItem == newItem
        }
    }
}
