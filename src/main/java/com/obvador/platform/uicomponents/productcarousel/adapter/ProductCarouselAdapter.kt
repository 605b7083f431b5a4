/*
 * Adapter for a carousel of product cards. setItems replaces the whole list and redraws every row.
 * Each row shows the name, the price and the first image, loaded with Glide. A tap passes the card
 * and its image view to the listener set with setOnCardClick.
 */
package com.obvador.platform.uicomponents.productcarousel.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.hottopic.android.R
import com.obvador.platform.uicomponents.productcard.model.ProductCardModel

/** Product cards of a carousel: image, name and price; a tap reports the card and its image. */
class ProductCarouselAdapter : RecyclerView.Adapter<ProductCarouselAdapter.Holder>() {

    private var items: List<ProductCardModel> = emptyList()
    /**
     * Null until setOnCardClick; until then, taps do nothing.
     */
    private var onCardClick: ((ProductCardModel, View) -> Unit)? = null

    /**
     * The listener is read when a tap happens, so rows bound before this call use it too.
     */
    fun setOnCardClick(onCardClick: (ProductCardModel, View) -> Unit) {
        this.onCardClick = onCardClick
    }

    fun setItems(items: List<ProductCardModel>) {
        this.items = items
        // The list has no item ids to compare, so every row is rebound.
        notifyDataSetChanged()
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.product_card_image)!!
        val name: TextView = view.findViewById(R.id.product_card_name)!!
        val price: TextView = view.findViewById(R.id.product_card_price)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.product_carousel_card, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val card = items[position]
        holder.name.text = card.productName
        // A missing price shows as empty text.
        holder.price.text = card.price.orEmpty()
        // A card with no images clears the view, so a recycled row never keeps the previous card's
        // picture.
        card.images.firstOrNull()?.let { Glide.with(holder.image).load(it).into(holder.image) }
            ?: Glide.with(holder.image).clear(holder.image)
        // The image view is passed along with the card, so the caller has the tapped picture as
        // well as the product.
        holder.itemView.setOnClickListener { onCardClick?.invoke(card, holder.image) }
    }

    override fun getItemCount(): Int = items.size
}
