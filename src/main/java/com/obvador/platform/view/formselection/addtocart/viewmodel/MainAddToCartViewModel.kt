package com.obvador.platform.view.formselection.addtocart.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.obvador.platform.view.wishlistv3.model.WishlistItem

/** The screen's add-to-bag selection and chosen quantity, shared by the views of one activity. */
class MainAddToCartViewModel : ViewModel() {

    private val selected = MutableLiveData<List<WishlistItem>>()
    val selectedProducts: LiveData<List<WishlistItem>> = selected

    fun select(products: List<WishlistItem>) {
        selected.value = products
    }

    private val _quantity = MutableLiveData(1)
    /** The quantity chosen in the screen's quantity picker (1 until one is chosen). */
    val quantity: LiveData<Int> = _quantity

    /** Sets the quantity of the form (product) [formId]; a screen picks the quantity of one product. */
    fun updateQuantity(formId: String, quantity: Int) {
        _quantity.value = quantity
    }
}
