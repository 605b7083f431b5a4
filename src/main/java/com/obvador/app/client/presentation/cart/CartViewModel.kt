/*
 * Adds the vouchers on the bag as a list of coupons, refreshed with each shown cart.
 */
package com.obvador.app.client.presentation.cart

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.obvador.platform.component.checkout.data.datasource.network.api.CartApi
import com.obvador.platform.component.checkout.domain.model.Cart
import com.obvador.platform.component.checkout.domain.model.CartVoucher
import com.obvador.platform.view.checkout.cart.viewmodel.CartStateViewModel

/** The client layer's bag state with the promo codes (coupons) on the bag; selecting one removes it. */
open class CartViewModel internal constructor(cartApi: CartApi) : CartStateViewModel(cartApi) {

    private val _coupons = MutableLiveData<List<CartVoucher>>(emptyList())
    val coupons: LiveData<List<CartVoucher>> = _coupons

    /**
     * Open so that subclasses can wrap the removal, for example with a loading flag.
     */
    open fun onCouponSelected(couponItemId: String) = deleteVoucher(couponItemId)

    /**
     * The base display runs first, then the coupon list is replaced by this cart's vouchers.
     */
    override fun show(cart: Cart) {
        super.show(cart)
        _coupons.value = cart.vouchers
    }
}
