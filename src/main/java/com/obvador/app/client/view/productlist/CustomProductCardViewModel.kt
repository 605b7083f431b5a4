package com.obvador.app.client.view.productlist

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.obvador.platform.uicomponents.productcard.viewmodel.ProductCardViewModel

/** The app's card view model: also the product's average rating (0 = not rated), shown as stars. */
class CustomProductCardViewModel : ProductCardViewModel() {

    private val _rating = MutableLiveData(0F)
    val rating: LiveData<Float> = _rating

    fun updateRating(rating: Float) {
        _rating.value = rating
    }
}
