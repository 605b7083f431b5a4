/*
 * Shows ProductCardModel items in a ListAdapter whose diffing matches cards by productId and
 * redraws a card when equals differs. Each card's tap calls the onClick given at construction with
 * that card and its image view.
 */
package com.obvador.platform.view.recentlyviewedv2.ui.detail.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.obvador.platform.uicomponents.productcard.model.ProductCardModel
import com.obvador.platform.view.recentlyviewedv2.RecentlyViewedIds
import com.obvador.platform.view.recentlyviewedv2.RecentlyViewedLayouts

/** The recently viewed products as cards in a grid; a tap reports the card and its image. */
open class RecentlyViewedDetailAdapter(
    private val onClick: (ProductCardModel, View) -> Unit
) : ListAdapter<ProductCardModel, RecentlyViewedDetailAdapter.Holder>(Diff) {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The !! makes the holder fail at creation if the item layout lacks any of these ids.
         */
        val image: ImageView = view.findViewById(RecentlyViewedIds.cardImage)!!
        val name: TextView = view.findViewById(RecentlyViewedIds.cardName)!!
        val price: TextView = view.findViewById(RecentlyViewedIds.cardPrice)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(RecentlyViewedLayouts.item, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val card = getItem(position)
        holder.name.text = card.productName
        // A missing price shows as empty text.
        holder.price.text = card.price.orEmpty()
        // Only the first image is loaded; with no images Glide is not called at all.
        card.images.firstOrNull()?.let { Glide.with(holder.image).load(it).into(holder.image) }
        // The listener captures this card, so rebinding a recycled holder replaces it with the new
        // card.
        holder.itemView.setOnClickListener { onClick(card, holder.image) }
    }

    private object Diff : DiffUtil.ItemCallback<ProductCardModel>() {
        /**
         * Cards with the same productId count as one item even when other fields change;
         * areContentsTheSame then decides whether it is redrawn.
         */
        override fun areItemsTheSame(oldItem: ProductCardModel, newItem: ProductCardModel) = oldItem.productId == newItem.productId
        override fun areContentsTheSame(oldItem: ProductCardModel, newItem: ProductCardModel) = oldItem == newItem
    }
}
