/*
 * Shows the reviews of a product page by page. Paging hands in NetworkReviewDetail items. DIFF
 * matches them by id so that new pages only animate the rows that changed. Each row turns the
 * numeric rating into five star characters and shows the other text fields, with null shown as
 * empty.
 */
package com.obvador.platform.pagination.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.hottopic.android.R
import com.obvador.platform.component.product.reviewdetail.data.datasource.network.model.NetworkReviewDetail

/** The reviews of a product, page by page: rating as stars, title, text and who wrote it. */
class ReviewDetailAdapter : PagingDataAdapter<NetworkReviewDetail, ReviewDetailAdapter.Holder>(DIFF) {

    /**
     * Looks up the four text views once per holder; the layout must contain all four ids.
     */
    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val rating: TextView = view.findViewById(R.id.review_item_rating)!!
        val title: TextView = view.findViewById(R.id.review_item_title)!!
        val text: TextView = view.findViewById(R.id.review_item_text)!!
        val author: TextView = view.findViewById(R.id.review_item_author)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.hot_topic_item_review_detail, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // A null item, such as a placeholder not yet loaded, leaves the row unbound.
        val review = getItem(position) ?: return
        // The fraction is dropped and the result is held between 0 and 5. For example, 4.7 gives
        // "★★★★☆", null gives five empty stars, and 7 gives five full stars.
        val stars = (review.rating ?: 0f).toInt().coerceIn(0, 5)
        holder.rating.text = "★".repeat(stars) + "☆".repeat(5 - stars)
        holder.title.text = review.title.orEmpty()
        holder.text.text = review.reviewText.orEmpty()
        holder.author.text = review.username.orEmpty()
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<NetworkReviewDetail>() {
            // Rows are the same review when the ids match; areContentsTheSame then decides whether
            // the row must be redrawn.
            override fun areItemsTheSame(oldItem: NetworkReviewDetail, newItem: NetworkReviewDetail) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: NetworkReviewDetail, newItem: NetworkReviewDetail) = oldItem == newItem
        }
    }
}
