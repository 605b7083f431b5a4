package com.obvador.platform.view.wishlist.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import com.obvador.app.platform.presentation.wishlist.viewModel.WishListViewModel

/** The header row (item count, clear all) above the products; none when the list is empty. */
data class WishListHeader(val count: Int)

object WishListMapper {
    /** The rows of the wishlist list: a [WishListHeader], then the products. */
    fun adapterItems(viewModel: WishListViewModel): LiveData<List<Any>> = viewModel.wishListItems.map { products ->
        if (products.isEmpty()) emptyList() else listOf(WishListHeader(products.size)) + products
    }
}
