/*
 * Shows one order on activity_order_details. The binder sets the layout, puts the item adapter in
 * the list and redraws through showOrder whenever the view model's order changes; a non-null error
 * shows as a long toast. showOrder sits in the companion so any view holding the same layout can
 * be filled from an order. For example, a total of 59, a subtotal of 50, delivery of 5 and a
 * discount of 4 give a tax of 59 - 50 - 5 + 4 = 8.
 */
package com.obvador.app.platform.presentation.order.detail.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hottopic.android.R
import com.obvador.app.platform.domain.order.models.Order
import com.obvador.app.platform.domain.order.models.OrderItem
import com.obvador.app.platform.presentation.base.adapter.BaseAdapter
import com.obvador.app.platform.presentation.order.detail.viewmodel.OrderDetailsViewModel
import com.obvador.app.platform.view.ViewBinder
import com.obvador.app.platform.domain.models.Strings
import android.widget.Toast

/** The order's items: quantity, title, size and price. */
class OrderItemsAdapter : BaseAdapter() {
    /**
     * The platform simple_list_item_1 layout has a TextView as its root, which onBindViewHolder
     * casts to.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // Every item must be an OrderItem, or the cast throws.
        val item = items[position] as OrderItem
        (holder.itemView as TextView).text =
            holder.itemView.context.getString(R.string.order_item_line, item.quantity, item.title, item.size.orEmpty(), item.price)
    }
}

/** activity_order_details bound to an [OrderDetailsViewModel]: header, delivery address, items, totals. */
class OrderDetailsViewBinder(private val activity: AppCompatActivity, private val adapter: BaseAdapter) : ViewBinder {

    override fun bind(viewModel: Any?) {
        val vm = viewModel as OrderDetailsViewModel
        activity.setContentView(R.layout.activity_order_details)
        // requireViewById throws if the layout lacks the view, instead of returning null.
        activity.requireViewById<RecyclerView>(R.id.order_items).apply {
            layoutManager = LinearLayoutManager(activity)
            setAdapter(this@OrderDetailsViewBinder.adapter)
        }
        vm.order.observe(activity) { show(it) }
        vm.error.observe(activity) { if (it != null) Toast.makeText(activity, Strings.toErrorMessage(it), Toast.LENGTH_LONG).show() }
    }

    private fun show(order: Order) {
        activity.title = activity.getString(R.string.order_number, order.orderKey)
        // android.R.id.content is the activity's content root, which holds the inflated layout.
        showOrder(activity.requireViewById(android.R.id.content), order, adapter)
    }

    /**
     * Nothing is released here; the observers use the activity as their owner and end with its
     * lifecycle.
     */
    override fun unbind() = Unit

    companion object {
        /** Fills activity_order_details under [root] with [order]: header, delivery address, totals, and the items in [adapter]. */
        fun showOrder(root: View, order: Order, adapter: BaseAdapter) {
            val context = root.context
            root.requireViewById<TextView>(R.id.order_number).text = context.getString(R.string.order_number, order.orderKey)
            // Blank parts are dropped, so a blank date leaves the status on its own with no
            // separator.
            root.requireViewById<TextView>(R.id.order_status).text = listOf(order.status, order.date).filter { it.isNotBlank() }.joinToString(" · ")
            // The name and address go on separate lines, and a blank one is skipped.
            root.requireViewById<TextView>(R.id.order_delivery_address).text =
                listOf(order.deliveryName, order.deliveryAddress).filter { it.isNotBlank() }.joinToString("\n")
            // The order carries no tax of its own: the tax is what the total holds beyond the other amounts.
            root.requireViewById<TextView>(R.id.order_total).text = context.getString(R.string.order_totals,
                order.subtotal, order.delivery, order.discount, order.total - order.subtotal - order.delivery + order.discount, order.total)
            adapter.setItems(order.items)
        }
    }
}
