/*
 * Gson fills the three fields from the response. A missing list key keeps the empty list, but an
 * explicit JSON null replaces it, and that null is returned as it is.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Shipping methods available for a cart, with the gift card amounts that apply to it.
 */
public class CartShippingMethodResponse {
    @SerializedName("shippingMethodList")
    private List<ShippingMethodModel> shippingMethodModelList = new ArrayList<>();
    @SerializedName("giftCardAppliedTotal")
    private BigDecimal giftCardAppliedTotal;
    @SerializedName("giftCardRemainingTotal")
    private BigDecimal giftCardRemainingTotal;

    public List<ShippingMethodModel> getShippingMethodModelList() {
        return shippingMethodModelList;
    }

    /**
     * A missing applied total reads as zero, while the remaining total below is returned raw and
     * can be null.
     */
    public BigDecimal getGiftCardAppliedTotal() {
        return giftCardAppliedTotal == null ? BigDecimal.ZERO : giftCardAppliedTotal;
    }

    public BigDecimal getGiftCardRemainingTotal() {
        return giftCardRemainingTotal;
    }
}
