/*
 * Turns NetworkListing items into product card rows. ListAdapter diffs each submitted list by
 * listing id and by equality. onBindViewHolder maps a listing through cardOf to a
 * ProductCardModel, sets the rating, and sets a tap that starts ProductDetailActivity.
 */
package com.obvador.platform.view.product.list.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.hottopic.android.R
import com.obvador.app.client.view.productlist.HotTopicProductCardView
import com.obvador.platform.component.product.list.data.datasource.network.model.NetworkListing
import com.obvador.platform.core.navigation.ProductDetailArgs
import com.obvador.platform.uicomponents.productcard.model.ProductCardModel
import com.obvador.platform.uicomponents.productcard.ui.BaseProductCardView
import com.obvador.platform.view.product.detail.ui.ProductDetailActivity
import java.text.NumberFormat

/**
 * The listings of a product list, each as the app's product card: pictures, name, price (the "was"
 * price too when it is reduced), rating and stock; a tap opens the product.
 */
class ListingsAdapter : ListAdapter<NetworkListing, ListingsAdapter.ViewHolder>(Diff) {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The row layout must contain a BaseProductCardView with the id product_card; otherwise
         * creating a holder throws.
         */
        val card: BaseProductCardView = view.findViewById<BaseProductCardView>(R.id.product_card)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.hot_topic_item_listing, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val listing = getItem(position)
        val card = holder.card
        (card as? HotTopicProductCardView)?.rating = listing.reviews?.rating ?: 0F
        card.setUp(cardOf(card.context, listing))
        card.setOnClickListener {
            // A listing without a productId falls back to its own id, and to an empty string when
            // that is missing too.
            val args = ProductDetailArgs.create(productId = listing.productId ?: listing.id.orEmpty(), listingId = listing.id, source = "plp")
            it.context.startActivity(ProductDetailActivity.createIntent(it.context, args))
        }
    }

    private fun cardOf(context: Context, listing: NetworkListing): ProductCardModel {
        // Prices are formatted as US dollars whatever the device locale, so 12.5 becomes $12.50.
        val format = NumberFormat.getCurrencyInstance(java.util.Locale.US)
        val now = listing.priceRange?.now?.min
        val was = listing.priceRange?.was?.min
        val group = listing.variantGroups?.firstOrNull()
        val stock = group?.stock
        // Out of stock wins over low stock. A low-stock listing with quantity 3 gets the low-stock
        // title and the items_left string filled with 3. An unknown stock counts as in stock.
        val (status, title, subtitle) = when {
            stock?.available == false -> Triple("OutOfStock", context.getString(R.string.product_card_out_of_stock), null)
            stock?.lowOnStock == true -> Triple("LowStock", context.getString(R.string.product_card_low_stock),
                stock.quantity?.let { context.getString(R.string.product_card_items_left, it) })
            else -> Triple("InStock", null, null)
        }
        // With a now price of 20 and a was price of 25, the price reads "$20.00  was $25.00". A
        // missing now price leaves only the was part, and with both missing the price is an empty
        // string.
        return ProductCardModel(
            productId = listing.productId ?: listing.id.orEmpty(),
            listingId = listing.id,
            externalId = listing.id,
            productName = listing.name.orEmpty(),
            images = group?.images.orEmpty(),
            price = listOfNotNull(now?.let(format::format), was?.let { "was " + format.format(it) }).joinToString("  "),
            stockStatus = status,
            stockTitle = title,
            stockSubtitle = subtitle,
        )
    }

    private object Diff : DiffUtil.ItemCallback<NetworkListing>() {
        override fun areItemsTheSame(oldItem: NetworkListing, newItem: NetworkListing) = oldItem.id == newItem.id
        /**
         * Rows are compared with equals, so NetworkListing's equality decides whether a row is
         * bound again.
         */
        override fun areContentsTheSame(oldItem: NetworkListing, newItem: NetworkListing) = oldItem == newItem
    }
}
