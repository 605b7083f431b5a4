/*
 * Summary of one order parsed by Gson: ids, the creation date as text and as milliseconds,
 * subtotals, the total and the currency. Validity passes orderId, creationDate and totalAmount to
 * the inherited notNull check.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels;

import com.google.gson.annotations.SerializedName;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.predictspringapi.model.ValidatableModel;

import java.math.BigDecimal;
import java.util.Currency;

public class OrderSummaryModel extends ValidatableModel {

    @SerializedName("orderId")
    private String orderId;

    @SerializedName("displayOrderId")
    private String displayOrderId;

    @SerializedName("creationDate")
    private String creationDate;

    /**
     * A boxed Long, so an absent millisecond timestamp comes back as null from
     * getCreationDateMillis.
     */
    @SerializedName("creationDateMillis")
    private Long creationDateMillis;

    @SerializedName("productSubTotal")
    private BigDecimal productSubTotal;

    @SerializedName("shippingSubTotal")
    private BigDecimal shippingSubTotal;

    @SerializedName("taxSubTotal")
    private BigDecimal taxSubTotal;

    @SerializedName("totalAmount")
    private BigDecimal totalAmount;

    @SerializedName("currencyCode")
    private String currencyCode;

    @Override
    public boolean isValid() {
        return notNull(orderId, creationDate, totalAmount);
    }

    public String getId() {
        return orderId;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public BigDecimal getTotalAmount() {
        // Returned as parsed, without the BigDecimal.ZERO fallback that the detailed order model
        // uses, so it is null when the key is missing.
        return totalAmount;
    }

    public Long getCreationDateMillis() {
        return creationDateMillis;
    }

    public Currency getCurrencyCode() {
        try {
            // A null code falls back to the application's currency code, and an unknown code makes
            // getInstance throw IllegalArgumentException, which the catch answers with the same
            // fallback.
            return Currency.getInstance(currencyCode == null ? CalvaFenApplication.getCurrencyCode() : currencyCode);
        } catch (IllegalArgumentException e) {
            return Currency.getInstance(CalvaFenApplication.getCurrencyCode());
        }
    }

    public String getDisplayOrderId() {
        return displayOrderId;
    }
}
