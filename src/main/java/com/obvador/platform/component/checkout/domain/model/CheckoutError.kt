package com.obvador.platform.component.checkout.domain.model

/**
 * Why a checkout or cart call failed.
 */
sealed class CheckoutError {
    abstract val message: String?

    /** The voucher or promo code was refused; [message] is the backend's reason. */
    data class InvalidCode(override val message: String?) : CheckoutError()

    /** Any other failure. */
    data class Generic(override val message: String?) : CheckoutError()
}
