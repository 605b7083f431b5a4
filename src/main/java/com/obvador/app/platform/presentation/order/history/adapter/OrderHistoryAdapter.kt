/*
 * Inflates one history row per Order held in BaseListAdapter's items, fills its four texts, and
 * routes a tap on the row to [open] with the tapped view and that row's order.
 */
package com.obvador.app.platform.presentation.order.history.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.hottopic.android.R
import com.obvador.app.platform.domain.order.models.Order
import com.obvador.app.platform.presentation.base.adapter.BaseListAdapter
import com.obvador.app.platform.presentation.order.detail.view.OrderDetailsActivity
import java.util.Locale

/** The order history rows: number, date, status and total; a tap opens the order's detail ([open]: its screen, by default). */
class OrderHistoryAdapter(
    private val open: (View, Order) -> Unit = { view, order -> view.context.startActivity(OrderDetailsActivity.createIntent(view.context, order)) },
) : BaseListAdapter<Order>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_order_history, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val order = items[position]
        val view = holder.itemView
        // requireViewById throws if the row layout lacks the id, so a layout change that drops a
        // field fails at bind time.
        view.requireViewById<TextView>(R.id.order_number).text = view.context.getString(R.string.order_number, order.orderKey)
        view.requireViewById<TextView>(R.id.order_date).text = order.date
        view.requireViewById<TextView>(R.id.order_status).text = order.status
        // Locale.US fixes the decimal point, so a total of 12.5 shows as "$12.50" on any device.
        view.requireViewById<TextView>(R.id.order_total).text = String.format(Locale.US, "$%.2f", order.total)
        // The listener is set again at each bind, so a recycled row opens the order it now shows.
        view.setOnClickListener { open(it, order) }
    }
}
