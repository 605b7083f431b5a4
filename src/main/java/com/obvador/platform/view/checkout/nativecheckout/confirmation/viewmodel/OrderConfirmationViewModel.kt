package com.obvador.platform.view.checkout.nativecheckout.confirmation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The confirmation: the placed order's number, and the wish to go on shopping. */
open class OrderConfirmationViewModel : ViewModel() {

    val orderNumber = MutableLiveData<String>()

    private val continueShopping = MutableLiveData<Unit>()

    fun setOrderNumber(number: String) {
        orderNumber.value = number
    }

    fun continueShoppingEvent(): LiveData<Unit> = continueShopping

    fun onContinueShopping() {
        continueShopping.value = Unit
    }
}
