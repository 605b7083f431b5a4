package com.obvador.platform.view.checkout.cart.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hottopic.android.R
import com.obvador.platform.view.checkout.cart.model.CartListItem
import com.obvador.platform.view.checkout.cart.ui.CustomUiCartEventHandler
import com.obvador.platform.view.checkout.cart.ui.QuantitySelector
import com.obvador.platform.view.checkout.cart.ui.bopis.PoqCartItemBopisView
import com.obvador.platform.view.checkout.cart.viewmodel.CartViewModel
import com.obvador.platform.view.checkout.cart.viewmodel.QuantitySelectorViewModel

/** The bag's rows: title, size, price, quantity selector, delivery (ship or pick up), and remove while editing. */
class CartAdapter(private val context: Context, private val eventHandler: CustomUiCartEventHandler) :
    RecyclerView.Adapter<CartAdapter.RowHolder>() {

    private var items: List<Any> = emptyList()

    fun submitItems(items: List<Any>) {
        this.items = items
        notifyDataSetChanged()
    }

    fun refreshItems() = notifyDataSetChanged()

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder =
        RowHolder(LayoutInflater.from(context).inflate(R.layout.hot_topic_item_cart_list, parent, false))

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val row = items[position] as? CartListItem.CartItem ?: return
        val item = row.item
        holder.title.text = item.title
        holder.variant.text = item.variantName.orEmpty()
        holder.price.text = CartViewModel.formatPrice(row.currencySymbol, item.total)
        holder.quantity.viewModel = QuantitySelectorViewModel(row, eventHandler)
        holder.remove.visibility = if (row.isEditMode) View.VISIBLE else View.GONE
        holder.remove.setOnClickListener { eventHandler.onRemove(row.viewModel, row) }
        holder.delivery.setUp(row, { line, option -> eventHandler.onSelectDeliveryOption(context, line, option) }) { line ->
            eventHandler.onSelectStore(context, line)
        }
    }

    class RowHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.requireViewById(R.id.cart_item_title)
        val variant: TextView = view.requireViewById(R.id.cart_item_variant)
        val price: TextView = view.requireViewById(R.id.cart_item_price)
        internal val quantity: QuantitySelector = view.requireViewById(R.id.cart_item_quantity_selector)
        val remove: View = view.requireViewById(R.id.cart_item_remove)
        internal val delivery: PoqCartItemBopisView = view.requireViewById(R.id.cart_item_delivery)
    }
}
