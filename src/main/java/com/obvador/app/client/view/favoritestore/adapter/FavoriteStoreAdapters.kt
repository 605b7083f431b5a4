/*
 * Shows favourite-store candidates in a RecyclerView. BaseFavoriteStoreAdapter supplies the row
 * holder and a DiffUtil callback that matches rows by store id and rebinds them when their ui
 * model changes. HotTopicFavoriteStoreAdapter binds the name, the formatted address and the
 * favourite state, and routes taps: a row tap goes to the StoreItemListener, the favourite button
 * to the presenter. The listener is optional and set after construction, so row taps before
 * setStoreItemListener do nothing.
 */
package com.obvador.app.client.view.favoritestore.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.hottopic.android.R
import com.obvador.app.client.presentation.favoritestore.FavoriteStorePresenter
import com.obvador.app.client.presentation.favoritestore.model.FavoriteStoreUiModel
import com.obvador.app.platform.domain.models.Store
import com.obvador.app.platform.presentation.store.StoreItemListener

/** The favourite-store list's adapter: rows of [FavoriteStoreUiModel]. */
abstract class BaseFavoriteStoreAdapter : ListAdapter<FavoriteStoreUiModel, BaseFavoriteStoreAdapter.Holder>(Diff) {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.requireViewById(R.id.favorite_store_item_name)
        val address: TextView = view.requireViewById(R.id.favorite_store_item_address)
        val favorite: TextView = view.requireViewById(R.id.favorite_store_item_favorite)
    }

    private object Diff : DiffUtil.ItemCallback<FavoriteStoreUiModel>() {
        /**
         * Rows match by store id, so a store that becomes the favourite is updated in place
         * instead of being removed and added again.
         */
        override fun areItemsTheSame(oldItem: FavoriteStoreUiModel, newItem: FavoriteStoreUiModel) = oldItem.store.id == newItem.store.id

        /**
         * Uses FavoriteStoreUiModel's equals, so a row rebinds only when that equals reports a
         * difference.
         */
        override fun areContentsTheSame(oldItem: FavoriteStoreUiModel, newItem: FavoriteStoreUiModel) = oldItem == newItem
    }
}

/**
 * A row shows the store's name and address; tapping it opens the store, its favourite button makes
 * it the favourite (shown as such when it is).
 */
class HotTopicFavoriteStoreAdapter(private val presenter: FavoriteStorePresenter) : BaseFavoriteStoreAdapter() {
    private var listener: StoreItemListener? = null

    fun setStoreItemListener(listener: StoreItemListener) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.hot_topic_favorite_store_list_item, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = getItem(position)
        val store: Store = item.store
        holder.name.text = store.name
        holder.address.text = Store.formatAddress(store)
        holder.favorite.setText(if (item.isFavorite) R.string.favorite_store_is_favorite else R.string.favorite_store_make_favorite)
        // Sets the view's selected state to the favourite flag, so selector-based styling can
        // follow it.
        holder.favorite.isSelected = item.isFavorite
        // Tapping the store that is already the favourite does nothing. The check uses the item
        // captured at this bind, so it matches the state that is drawn.
        holder.favorite.setOnClickListener { if (!item.isFavorite) presenter.onFavoriteClicked(store) }
        // The listener is read at tap time, so one set after the rows were bound still gets the
        // taps.
        holder.itemView.setOnClickListener { listener?.onStoreItemClick(store) }
    }
}
