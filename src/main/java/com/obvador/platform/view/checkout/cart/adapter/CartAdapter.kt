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
import com.obvador.platform.view.checkout.cart.viewmodel.CartViewModel

/** The bag's rows: title, size, price, quantity with −/+, and remove while editing. */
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
        val row = items[position] as? CartListItem ?: return
        val item = row.item
        holder.title.text = item.title
        holder.variant.text = item.variantName.orEmpty()
        holder.price.text = CartViewModel.formatPrice(row.currencySymbol, item.total)
        holder.quantity.text = item.quantity.toString()
        holder.remove.visibility = if (row.isEditMode) View.VISIBLE else View.GONE
        holder.increase.setOnClickListener { eventHandler.onIncrease(row.viewModel, row) }
        holder.decrease.setOnClickListener { eventHandler.onDecrease(row.viewModel, row) }
        holder.remove.setOnClickListener { eventHandler.onRemove(row.viewModel, row) }
    }

    class RowHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.requireViewById(R.id.cart_item_title)
        val variant: TextView = view.requireViewById(R.id.cart_item_variant)
        val price: TextView = view.requireViewById(R.id.cart_item_price)
        val quantity: TextView = view.requireViewById(R.id.cart_item_quantity)
        val decrease: View = view.requireViewById(R.id.cart_item_decrease)
        val increase: View = view.requireViewById(R.id.cart_item_increase)
        val remove: View = view.requireViewById(R.id.cart_item_remove)
    }
}
