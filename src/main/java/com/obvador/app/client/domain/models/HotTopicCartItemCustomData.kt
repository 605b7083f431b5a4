/*
 * Carries the extra per-item cart data read from JSON through Moshi: promotion text, price
 * adjustments, pickup and shipping availability, presale or backorder status, and product flags.
 * One value, isPreOrder, is worked out from the presale and backorder fields when an instance is
 * built. EMPTY is a shared instance with its flags false and its lists null.
 */
package com.obvador.app.client.domain.models

import androidx.annotation.Keep
import com.obvador.app.client.data.network.models.product.detail.PresaleBackorderExpectedOutput
import com.obvador.app.client.view.product.detail.domain.ProductDeliveryOption
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The generated adapter requires each non-null property with no default, such as isClearance or
 * dropShipSurcharge, to appear in the JSON; if one is missing, Moshi throws a JsonDataException.
 */
@JsonClass(generateAdapter = true)
@Keep
data class HotTopicCartItemCustomData(

    @Json(name = "promotions")
    val promotionMessages: String?,

    @Json(name = "itemPriceAdjustments")
    val priceAdjustments: List<PriceAdjustment>?,

    val availableForStorePickUp: Boolean?,

    val notAvailableShipToStore: Boolean?,

    val productDeliveryOption: ProductDeliveryOption?,

    val isInStock: Boolean?,

    val storeId: String?,

    val storeName: String?,

    val deliveryMessage: String?,

    val shipmentType: String?,

    val isPreSale: Boolean?,

    val isBackorder: Boolean?,

    val isAdditionalShippingCharges: Boolean?,

    val shipmentMessages: List<String>?,

    val presaleBackorderExpectedOutput: PresaleBackorderExpectedOutput?,

    val isAvailableShipToHome: Boolean?,

    val isClearance: Boolean,

    val isDropship: Boolean,

    val dropShipSurcharge: Float,

    val isHazmat: Boolean,

    val containsLead: Boolean,

    val isNotHotCash: Boolean,

    val isNotPromoHotCash: Boolean,

    val isPromoNotCombinable: Boolean,

    val isGiftCard: Boolean,

    val isDonation: Boolean,

    val messages: List<HotTopicCartMessage>?

) {

    /**
     * This property is declared in the body, not the constructor, so the adapter ignores it and it
     * is set once per instance. A null flag counts as false. For example, isPreSale = true with
     * DATE_RANGE gives true, while isBackorder = true with any other output gives false.
     */
    val isPreOrder: Boolean =
        (isPreSale == true || isBackorder == true) &&
            presaleBackorderExpectedOutput == PresaleBackorderExpectedOutput.DATE_RANGE

    companion object {
        /**
         * Here isPreOrder is false because both flags are false, but isAvailableShipToHome is
         * true.
         */
        val EMPTY = HotTopicCartItemCustomData(
            promotionMessages = null,
            priceAdjustments = null,
            availableForStorePickUp = false,
            notAvailableShipToStore = null,
            productDeliveryOption = null,
            isInStock = false,
            storeId = null,
            storeName = null,
            deliveryMessage = null,
            shipmentType = null,
            isPreSale = false,
            isBackorder = false,
            isAdditionalShippingCharges = false,
            shipmentMessages = null,
            presaleBackorderExpectedOutput = PresaleBackorderExpectedOutput.NOT_PRESALE_OR_BACKORDER,
            isAvailableShipToHome = true,
            isClearance = false,
            isDropship = false,
            dropShipSurcharge = 0f,
            isHazmat = false,
            containsLead = false,
            isNotHotCash = false,
            isNotPromoHotCash = false,
            isPromoNotCombinable = false,
            isGiftCard = false,
            isDonation = false,
            messages = null
        )
    }
}
