package com.obvador.platform.view.product.list.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.obvador.platform.component.product.list.data.datasource.network.model.NetworkListing
import com.obvador.platform.view.product.list.R
import java.text.NumberFormat

/** The listings of a product list: name and price (the "was" price too when it is reduced). */
class ListingsAdapter : ListAdapter<NetworkListing, ListingsAdapter.ViewHolder>(Diff) {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById<TextView>(R.id.listing_name)!!
        val price: TextView = view.findViewById<TextView>(R.id.listing_price)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_listing, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val listing = getItem(position)
        val format = NumberFormat.getCurrencyInstance(java.util.Locale.US)
        holder.name.text = listing.name
        val now = listing.priceRange?.now?.min
        val was = listing.priceRange?.was?.min
        holder.price.text = listOfNotNull(now?.let(format::format), was?.let { "was " + format.format(it) }).joinToString("  ")
    }

    private object Diff : DiffUtil.ItemCallback<NetworkListing>() {
        override fun areItemsTheSame(oldItem: NetworkListing, newItem: NetworkListing) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: NetworkListing, newItem: NetworkListing) = oldItem == newItem
    }
}
