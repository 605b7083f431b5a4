/*
 * Binds zip-code search results to rows, in the order given. Tapping a row and tapping the details
 * link reach different receivers. A row tap goes through ZipSearchPresenter to the shared
 * FindStorePresenter. A details tap goes to the StoreItemListener, which storeModule sets, for
 * SearchByZipCodeActivity, to open the store's details.
 */
package com.obvador.app.platform.view.store

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hottopic.android.R
import com.obvador.app.platform.domain.models.Store
import com.obvador.app.platform.presentation.store.StoreItemListener

/**
 * The stores found by a search, in the order given: name, address and distance when known.
 * Tapping a row picks the store; its details link (shown when [showDetails]) opens the store.
 */
class StoreListAdapter2(
    context: Context,
    private val stores: List<Store>,
    private val showDetails: Boolean,
    private val storeItemListener: StoreItemListener,
    private val zipSearchPresenter: ZipSearchPresenter
) : RecyclerView.Adapter<StoreListAdapter2.Holder>() {

    private val inflater = LayoutInflater.from(context)

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        // Each lookup uses !!, so the item layout must hold all four ids or creating a holder
        // throws.
        val name: TextView = view.findViewById<TextView>(R.id.zip_store_name)!!
        val address: TextView = view.findViewById<TextView>(R.id.zip_store_address)!!
        val distance: TextView = view.findViewById<TextView>(R.id.zip_store_distance)!!
        val details: TextView = view.findViewById<TextView>(R.id.zip_store_details)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(inflater.inflate(R.layout.item_zip_search_store, parent, false))

    override fun getItemCount() = stores.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val store = stores[position]
        holder.name.text = store.name
        holder.address.text = Store.formatAddress(store)
        holder.distance.text = store.distance.orEmpty()
        // A null or empty distance hides the field.
        holder.distance.visibility = if (store.distance.isNullOrEmpty()) View.GONE else View.VISIBLE
        // Hiding the link with GONE also stops its taps, even though the listener below is still
        // set.
        holder.details.visibility = if (showDetails) View.VISIBLE else View.GONE
        holder.details.setOnClickListener { storeItemListener.onStoreItemClick(store) }
        holder.itemView.setOnClickListener { zipSearchPresenter.onStoreSelected(store) }
    }
}
