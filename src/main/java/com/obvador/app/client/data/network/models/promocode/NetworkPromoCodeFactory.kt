package com.obvador.app.client.data.network.models.promocode

/**
 * Interface defining a contract for creating instances of [HotTopicNetworkPromoCode] from a promo code string.
 */
interface NetworkPromoCodeFactory {

    /**
     * Builds a [HotTopicNetworkPromoCode] instance from the provided promo code string.
     *
     * @param promoCode The promo code string.
     *
     * @return An instance of [HotTopicNetworkPromoCode] wrapping the promo code.
     */
    fun build(promoCode: String): HotTopicNetworkPromoCode
}
