/*
 * Binds loyalty history items to rows, reusing unchanged rows through DiffUtil; the category
 * chosen at construction decides how every amount is written.
 */
package com.obvador.app.client.presentation.loyalty.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.hottopic.android.R
import com.obvador.app.client.presentation.loyalty.model.HistoryCategory
import com.obvador.app.client.presentation.loyalty.model.LoyaltyPointsHistoryItem

/** Rows of a loyalty history: what, when, and the points (or dollars of hot cash) it moved. */
class HistoryAdapter(private val category: HistoryCategory) :
    ListAdapter<LoyaltyPointsHistoryItem, HistoryAdapter.Holder>(object : DiffUtil.ItemCallback<LoyaltyPointsHistoryItem>() {
        /**
         * Identity is the item id; LoyaltyViewModel gives each item its index in the backend list
         * before reversing, so backend items [a, b, c] show as c, b, a with ids 2, 1, 0.
         */
        override fun areItemsTheSame(oldItem: LoyaltyPointsHistoryItem, newItem: LoyaltyPointsHistoryItem) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: LoyaltyPointsHistoryItem, newItem: LoyaltyPointsHistoryItem) = oldItem == newItem
    }) {

    class Holder(parent: ViewGroup) :
        RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_item_loyalty_points, parent, false)) {
        val description: TextView = itemView.findViewById(R.id.tv_description)!!
        val date: TextView = itemView.findViewById(R.id.tv_date)!!
        val points: TextView = itemView.findViewById(R.id.tv_points)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(parent)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = getItem(position)
        // Null parts are dropped: title "Order" with status "Pending" shows "Order · Pending", and
        // with no status just "Order".
        holder.description.text = listOfNotNull(item.title, item.status).joinToString(" · ")
        holder.date.text = item.date
        val amount = item.points ?: 0
        // Null points count as 0; hot cash reads "$5" for 5, while other categories show a sign: 5
        // as "+5", -3 as "-3", 0 as "+0".
        holder.points.text = if (category == HistoryCategory.HOT_CASH) "$$amount" else "%+d".format(amount)
    }
}
