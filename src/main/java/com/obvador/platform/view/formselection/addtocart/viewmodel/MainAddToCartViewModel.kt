package com.obvador.platform.view.formselection.addtocart.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.obvador.platform.view.wishlistv3.model.WishlistItem

/** The screen's add-to-bag selection, shared by the views of one activity. */
class MainAddToCartViewModel : ViewModel() {

    private val selected = MutableLiveData<List<WishlistItem>>()
    val selectedProducts: LiveData<List<WishlistItem>> = selected

    fun select(products: List<WishlistItem>) {
        selected.value = products
    }
}
