/*
 * Extends the bag state with the promo-code flow. requestPromoCode asks the screen to open the
 * entry dialog, and applyPromoCode or a coupon tap starts a request with the loading flag raised.
 * The matching voucher callback lowers the flag, lets the base class handle the result, and then
 * publishes the outcome in its own LiveData.
 */
package com.obvador.app.client.presentation.cart

import androidx.lifecycle.MutableLiveData
import com.obvador.platform.component.checkout.data.datasource.network.api.CartApi
import com.obvador.platform.component.checkout.domain.model.CartVoucher
import com.obvador.platform.component.checkout.domain.model.CheckoutError
import com.obvador.platform.poqresult.PoqResult

/**
 * The client layer's bag state: promo codes entered in a dialog, with their outcome and the codes on the
 * bag.
 */
class CustomCartStateViewModel internal constructor(cartApi: CartApi) : CartViewModel(cartApi) {

    /**
     * Set to Unit on each request, so observers act on every change rather than on a value.
     */
    val promoCodeDialogRequested = MutableLiveData<Unit>()
    val promoCodeAdded = MutableLiveData<String>()
    val promoCodeError = MutableLiveData<String?>()
    val promoCodeRemoved = MutableLiveData<String>()
    val promoCodeRemoveFailed = MutableLiveData<PoqResult>()
    val isPromoCodeLoading = MutableLiveData(false)
    val errorBannerMessage = MutableLiveData<String>()
    val infoMessage = MutableLiveData<String>()
    /**
     * An alias for the coupon list, which is refreshed with each shown cart.
     */
    val promoCodes get() = coupons

    fun requestPromoCode() {
        promoCodeDialogRequested.value = Unit
    }

    /**
     * The flag stays up until onVoucherAdded or onVoucherRefused runs.
     */
    fun applyPromoCode(code: String) {
        isPromoCodeLoading.value = true
        addVoucher(code, null)
    }

    /**
     * The flag stays up until onVoucherDeleted or onVoucherDeleteFailed runs.
     */
    override fun onCouponSelected(couponItemId: String) {
        isPromoCodeLoading.value = true
        super.onCouponSelected(couponItemId)
    }

    override fun onVoucherAdded(code: String) {
        isPromoCodeLoading.value = false
        super.onVoucherAdded(code)
        promoCodeAdded.value = code
    }

    /**
     * The refusal's message is published and may be null.
     */
    override fun onVoucherRefused(error: CheckoutError) {
        isPromoCodeLoading.value = false
        super.onVoucherRefused(error)
        promoCodeError.value = error.message
    }

    override fun onVoucherDeleted(voucherId: String) {
        isPromoCodeLoading.value = false
        super.onVoucherDeleted(voucherId)
        promoCodeRemoved.value = voucherId
    }

    override fun onVoucherDeleteFailed(result: PoqResult) {
        isPromoCodeLoading.value = false
        super.onVoucherDeleteFailed(result)
        promoCodeRemoveFailed.value = result
    }
}
