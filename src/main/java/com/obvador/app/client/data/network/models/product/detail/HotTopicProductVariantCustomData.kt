/*
 * Holds per-variant product flags, shipping details and presale or backorder status, and derives
 * whether the variant counts as a pre-order.
 */
package com.obvador.app.client.data.network.models.product.detail

/**
 * When no isPreOrder value is passed, it is true only if the variant is presale or backorder and
 * its expected output is DATE_RANGE. For example, a backorder with IN_STOCK gives false, and a
 * presale with DATE_RANGE gives true.
 */
data class HotTopicProductVariantCustomData(
    val isBopisEligible: Boolean,
    val isPreSale: Boolean,
    val isBackorder: Boolean,
    val isDropship: Boolean,
    val isHazmat: Boolean,
    val containsLead: Boolean,
    val isNotHotCash: Boolean,
    val isNotPromoHotCash: Boolean,
    val isPromoNotCombinable: Boolean,
    val estimatedShippedDate: String,
    val dropShipSurcharge: Float,
    val shipmentMessages: List<String>,
    val notAvailableShipToStore: Boolean?,
    val isProductInvalid: Boolean,
    val isClearance: Boolean,
    val presaleBackorderExpectedOutput: PresaleBackorderExpectedOutput,
    val isAvailableShipToHome: Boolean,
    val isVariantLevel: Boolean,
    val isGiftCard: Boolean,
    val isDonation: Boolean,
    val isPreOrder: Boolean =
        (isPreSale || isBackorder) &&
                presaleBackorderExpectedOutput == PresaleBackorderExpectedOutput.DATE_RANGE
)
