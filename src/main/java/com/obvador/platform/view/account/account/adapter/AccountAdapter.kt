/*
 * A ListAdapter that diffs each submitted list of AccountItem against the current one and inflates
 * every row from account_item. onBindViewHolder sets the texts, hides an empty detail line, and
 * attaches a tap listener only when the item has an action.
 */
package com.obvador.platform.view.account.account.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.hottopic.android.R
import com.obvador.platform.view.account.account.viewmodel.AccountItem

/** The account hub's rows: a title, an optional detail line; a row with an action opens it on tap. */
open class AccountAdapter : ListAdapter<AccountItem, AccountAdapter.Holder>(Diff) {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Views are looked up once per holder, and `!!` makes a layout without these ids fail when
         * the holder is created.
         */
        val title: TextView = view.findViewById<TextView>(R.id.account_item_title)!!
        val detail: TextView = view.findViewById<TextView>(R.id.account_item_detail)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.account_item, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = getItem(position)
        holder.title.text = item.title
        holder.detail.text = item.detail
        // A null or empty detail is hidden, so the row shows its title alone.
        holder.detail.visibility = if (item.detail.isNullOrEmpty()) View.GONE else View.VISIBLE
        // Passing a null listener clears any listener a recycled holder kept from another item.
        holder.itemView.setOnClickListener(item.open?.let { open -> View.OnClickListener { open() } })
        // Set after the listener because setOnClickListener marks the view clickable even when
        // given null.
        holder.itemView.isClickable = item.open != null
    }

    private object Diff : DiffUtil.ItemCallback<AccountItem>() {
        /**
         * Rows are matched by title, so two items with the same title are treated as the same row.
         */
        override fun areItemsTheSame(oldItem: AccountItem, newItem: AccountItem) = oldItem.title == newItem.title
        /**
         * Only title and detail are compared; the open action is not part of the check.
         */
        override fun areContentsTheSame(oldItem: AccountItem, newItem: AccountItem) =
            oldItem.title == newItem.title && oldItem.detail == newItem.detail
    }
}
