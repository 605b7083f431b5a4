package com.obvador.platform.uicomponents.productcard.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.obvador.platform.uicomponents.productcard.model.ProductCardModel

/** What a product card's layout shows of the card bound last: its name and price. */
open class ProductCardViewModel {

    private val _title = MutableLiveData<String>()
    val title: LiveData<String> = _title

    private val _price = MutableLiveData<String?>()
    val price: LiveData<String?> = _price

    open fun bind(productCard: ProductCardModel) {
        _title.value = productCard.productName
        _price.value = productCard.price
    }
}
