/*
 * Defines the list adapters for the live-selling screens, plus a spacing decoration. Both adapters
 * bind into the same two-text `TextHolder` and report taps through a callback given at
 * construction. `SameId` lets `ListAdapter` diff each submitted list: rows are matched by id and
 * redrawn only when the data class changed.
 */
package com.obvador.app.client.view.liveselling.adapter

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.hottopic.android.R
import com.obvador.app.client.view.liveselling.model.LiveSellingModel.LiveSellingItem
import com.obvador.app.client.view.liveselling.model.LiveSellingModel.LiveSellingProduct
import com.obvador.platform.component.product.domain.model.ProductDetailIds

/**
 * Matches items by the key that `id` extracts. It compares contents with `==`, which for the
 * data-class models compares every field.
 */
private class SameId<T : Any>(private val id: (T) -> String) : DiffUtil.ItemCallback<T>() {
    override fun areItemsTheSame(oldItem: T, newItem: T) = id(oldItem) == id(newItem)

    /**
     * `T` declares no `equals` here, so lint flags the `==`. The models passed in are data
     * classes.
     */
    @android.annotation.SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: T, newItem: T) = oldItem == newItem
}

/**
 * Used by both adapters. Each layout must contain both ids, or `requireViewById` throws when the
 * holder is created.
 */
class TextHolder(view: View) : RecyclerView.ViewHolder(view) {
    val title: TextView = view.requireViewById(R.id.live_selling_item_title)
    val subtitle: TextView = view.requireViewById(R.id.live_selling_item_subtitle)
}

/** The shows: title and description (a live show says so); a tap opens the show. */
class LiveSellingAdapter2(private val onClick: (LiveSellingItem) -> Unit) :
    ListAdapter<LiveSellingItem, TextHolder>(SameId<LiveSellingItem> { it.id }) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        TextHolder(LayoutInflater.from(parent.context).inflate(R.layout.live_selling_list_item, parent, false))

    // A recycled holder may still carry an older item, so every field and the click listener are
    // reset on each bind.
    override fun onBindViewHolder(holder: TextHolder, position: Int) {
        val item = getItem(position)
        val context = holder.itemView.context
        // For a live show, the title is the string resource formatted with the show's title.
        // Recordings show the bare title.
        holder.title.text = if (item.isLive) context.getString(R.string.live_selling_live_title, item.title) else item.title
        holder.subtitle.text = item.description
        // The listener captures this bound item. A recycled row therefore reports the show it
        // currently displays.
        holder.itemView.setOnClickListener { onClick(item) }
    }
}

/** A show's products: name and price; a tap opens the product. */
class LiveSellingAdapter(private val onClick: (ProductDetailIds) -> Unit) :
    ListAdapter<LiveSellingProduct, TextHolder>(SameId<LiveSellingProduct> { it.id }) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        TextHolder(LayoutInflater.from(parent.context).inflate(R.layout.live_selling_detail_item, parent, false))

    override fun onBindViewHolder(holder: TextHolder, position: Int) {
        val product = getItem(position)
        holder.title.text = product.name
        holder.subtitle.text = product.price
        // The catalogue product id is wrapped as `ProductDetailIds.Id` for the product detail
        // screen.
        holder.itemView.setOnClickListener { onClick(ProductDetailIds.Id(product.id)) }
    }
}

/** Space after and below each item. */
class SpacingItemDecoration(private val end: Int, private val bottom: Int) : RecyclerView.ItemDecoration() {
    /**
     * The same offset applies to every item, including the last one. `end` goes into the right
     * inset and `bottom` into the bottom inset. Nothing is added to the left or top.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(0, 0, end, bottom)
    }
}
