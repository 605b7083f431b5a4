/*
 * Binds paged WishlistItem rows to a single layout and sends taps to the navigator. A tap on the
 * row opens the product, and the button adds it to the bag. A position whose item has not loaded
 * is left as it was.
 */
package com.obvador.platform.view.wishlistv3.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.hottopic.android.R
import com.obvador.platform.view.wishlistv3.model.WishlistItem
import com.obvador.platform.view.wishlistv3.navigator.WishlistNavigator

/** Wishlist rows: the product's name and price; a tap opens it, its button adds it to the bag. */
class WishlistAdapter(private val navigator: WishlistNavigator) :
    PagingDataAdapter<WishlistItem, WishlistAdapter.ItemViewHolder>(DIFF) {

    class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * requireViewById throws when the layout lacks the id, so a mismatched layout fails as
         * soon as a row is created.
         */
        val name: TextView = view.requireViewById<TextView>(R.id.wishlist_item_name)
        val price: TextView = view.requireViewById<TextView>(R.id.wishlist_item_price)
        val addToBag: View = view.requireViewById<View>(R.id.wishlist_item_add_to_bag)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ItemViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.hot_topic_item_wishlist_v3, parent, false)
    )

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        // Paging returns null for placeholders; such a row keeps its previous text and listeners.
        val item = getItem(position) ?: return
        holder.name.text = item.title
        // Shows two decimals after the symbol: 9.5 with "$" gives "$9.50", no symbol gives "9.50",
        // and no price gives empty text. The default locale is used.
        holder.price.text = item.price?.let { String.format("%s%.2f", item.currencySymbol.orEmpty(), it) }.orEmpty()
        holder.itemView.setOnClickListener { navigator.openProduct(item) }
        holder.addToBag.setOnClickListener { navigator.addToBag(item) }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<WishlistItem>() {
            // The same id means the same row; equality of all fields decides whether it is
            // rebound.
            override fun areItemsTheSame(oldItem: WishlistItem, newItem: WishlistItem) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: WishlistItem, newItem: WishlistItem) = oldItem == newItem
        }
    }
}
