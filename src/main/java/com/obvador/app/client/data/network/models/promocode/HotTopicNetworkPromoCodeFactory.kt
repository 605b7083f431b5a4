package com.obvador.app.client.data.network.models.promocode

/**
 * Factory class for creating instances of [HotTopicNetworkPromoCode] from a promo code string.
 */
class HotTopicNetworkPromoCodeFactory : NetworkPromoCodeFactory {

    /**
     * Builds a [HotTopicNetworkPromoCode] instance from the provided promo code string.
     *
     * @param promoCode The promo code string.
     * @return An instance of [HotTopicNetworkPromoCode] wrapping the promo code.
     */
    override fun build(promoCode: String): HotTopicNetworkPromoCode {
        // The code is wrapped exactly as given, with no trimming or case change, and an empty
        // string passes through too.
        return HotTopicNetworkPromoCode(promoCode)
    }

}
