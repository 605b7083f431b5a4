/*
 * Lists the ways to earn points from a list of Any; each row shows the event name and a detail
 * line. Only rows not yet redeemed respond to a click, which hands the item's link and codes to
 * onClick along with its position.
 */
package com.obvador.app.client.presentation.loyalty.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.hottopic.android.R
import com.obvador.app.client.data.network.models.loyalty.LoyaltyHowToEarnItemClickData
import com.obvador.app.client.data.network.models.loyalty.NetworkLoyaltyHowToEarnItem

/** The ways to earn points: name, points and how often; a way not yet redeemed can be followed. */
class LoyaltyHowToEarnAdapter(private val onClick: (LoyaltyHowToEarnItemClickData) -> Unit) :
    ListAdapter<Any, LoyaltyHowToEarnAdapter.Holder>(object : DiffUtil.ItemCallback<Any>() {
        /**
         * Rows match by eventCode; any item that is not a NetworkLoyaltyHowToEarnItem reads as
         * null here.
         */
        override fun areItemsTheSame(oldItem: Any, newItem: Any) =
            (oldItem as? NetworkLoyaltyHowToEarnItem)?.eventCode == (newItem as? NetworkLoyaltyHowToEarnItem)?.eventCode
        /**
         * Contents compare only isRedeemed, so a change to name, points or frequency alone does
         * not rebind the row.
         */
        @android.annotation.SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: Any, newItem: Any) =
            (oldItem as? NetworkLoyaltyHowToEarnItem)?.isRedeemed == (newItem as? NetworkLoyaltyHowToEarnItem)?.isRedeemed
    }) {

    class Holder(parent: ViewGroup) :
        RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.account_item, parent, false)) {
        val title: TextView = itemView.findViewById(R.id.account_item_title)!!
        val detail: TextView = itemView.findViewById(R.id.account_item_detail)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(parent)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // Every item must be a NetworkLoyaltyHowToEarnItem; any other type throws
        // ClassCastException.
        val item = getItem(position) as NetworkLoyaltyHowToEarnItem
        val redeemed = item.isRedeemed == true
        holder.title.text = item.eventName
        holder.detail.text = listOfNotNull("${item.points} points", item.frequency, if (redeemed) "Earned" else null).joinToString(" · ")
        holder.itemView.alpha = if (redeemed) 0.5f else 1f
        // Setting null on redeemed rows matters because holders are recycled: otherwise a listener
        // left over from an earlier row would stay.
        holder.itemView.setOnClickListener(if (redeemed) null else android.view.View.OnClickListener {
                onClick(LoyaltyHowToEarnItemClickData(item.deepLink.orEmpty(), position.toLong(), item.eventTypeCode.orEmpty(),
                    item.eventCode.orEmpty(), item.eventData))
        })
    }
}
