/*
 * Carries one product's price adjustment as Gson reads it: product id, adjusted and total adjusted
 * prices, quantity, and any additional charges. Only productId and quantity have setters, so
 * prices and charges come only from deserialization.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.List;

public class ProductPriceAdjustment {

    @SerializedName("productId")
    private String productId;

    @SerializedName("adjustedPrice")
    private BigDecimal adjustedPrice;

    @SerializedName("quantity")
    private int quantity;

    @SerializedName("totalAdjustedPrice")
    private BigDecimal totalAdjustedPrice;

    @SerializedName("additionalCharges")
    private List<AdditionalCharges> additionalCharges;

    public String getProductId() {
        return productId;
    }

    public BigDecimal getAdjustedPrice() {
        return adjustedPrice;
    }

    public int getQuantity() {
        return quantity;
    }

    public BigDecimal getTotalAdjustedPrice() {
        return totalAdjustedPrice;
    }

    /**
     * Null when the key is absent; no empty-list fallback is applied here.
     */
    public List<AdditionalCharges> getAdditionalCharges() {
        return additionalCharges;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
