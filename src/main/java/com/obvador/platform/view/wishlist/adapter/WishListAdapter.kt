/*
 * Shows a mixed list, built by WishListMapper, of one WishListHeader followed by Product rows. The
 * layout resource id doubles as the view type, so onCreateViewHolder inflates it directly. Clicks
 * are not handled here: clear-all calls back to the owner, and each remove button pushes its
 * product into the shared subject.
 */
package com.obvador.platform.view.wishlist.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.hottopic.android.R
import com.obvador.app.platform.domain.product.models.Product
import com.obvador.platform.view.wishlist.viewmodel.WishListHeader
import com.obvador.wishlist.WishListResourceIds
import io.reactivex.subjects.Subject

/**
 * The wishlist rows: the header, whose clear-all button calls [onClearAll], and one row per
 * product, whose remove button sends the product to [removeRequests].
 */
class WishListAdapter(
    private val onClearAll: () -> Unit,
    private val removeRequests: Subject<Any>
) : ListAdapter<Any, WishListAdapter.RowHolder>(Diff) {

    class RowHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Any item that is not a header gets the product layout.
     */
    override fun getItemViewType(position: Int) =
        if (getItem(position) is WishListHeader) WishListResourceIds.headerWishList else WishListResourceIds.itemWishList

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        RowHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val view = holder.itemView
        // Items of other types bind nothing. Views are looked up with safe calls, so a layout
        // without one of the ids simply skips that part.
        when (val item = getItem(position)) {
            is WishListHeader -> {
                // The count chooses the plural form and also fills it in; for example, a count of
                // 1 selects the singular string.
                view.findViewById<TextView>(R.id.wishlist_count)?.text =
                    view.resources.getQuantityString(R.plurals.wishlist_item_count, item.count, item.count)
                view.findViewById<View>(R.id.wishlist_clear_all)?.setOnClickListener { onClearAll() }
            }
            is Product -> {
                view.findViewById<TextView>(R.id.wishlist_item_name)?.text = item.name
                view.findViewById<TextView>(R.id.wishlist_item_brand)?.text = item.brand
                // The listener is replaced on every bind, so a recycled row always removes the
                // product it currently shows.
                view.findViewById<View>(R.id.wishlist_item_remove)?.setOnClickListener { removeRequests.onNext(item) }
            }
        }
    }

    private object Diff : DiffUtil.ItemCallback<Any>() {
        /**
         * Products match by id. Other items match by class, so the single header keeps its
         * identity while its count changes.
         */
        override fun areItemsTheSame(oldItem: Any, newItem: Any) =
            if (oldItem is Product && newItem is Product) oldItem.id == newItem.id else oldItem.javaClass == newItem.javaClass

        /**
         * Uses equality, so a header with a new count is rebound.
         */
        override fun areContentsTheSame(oldItem: Any, newItem: Any) = oldItem == newItem
    }
}
