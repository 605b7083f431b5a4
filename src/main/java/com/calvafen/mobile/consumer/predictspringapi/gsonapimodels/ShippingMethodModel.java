/*
 * Represents one shipping option from the API, carrying its price, tax, gift-card amount and
 * currency. The model counts as valid when its name, price and id are present; tax, gift-card
 * total and currency may be null. Equality and hashing cover all seven fields. The currency
 * resolves to the application-wide code when the field is missing or is not a recognised currency
 * code.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels;

import com.google.gson.annotations.SerializedName;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.predictspringapi.model.ValidatableModel;

import java.math.BigDecimal;
import java.util.Currency;

public class ShippingMethodModel extends ValidatableModel {
    @SerializedName("shippingMethodId")
    private String shippingMethodId;
    @SerializedName("name")
    private String name;
    @SerializedName("price")
    private BigDecimal price;
    @SerializedName("tax")
    private BigDecimal tax;
    @SerializedName("giftCardAppliedTotal")
    private BigDecimal giftCardAppliedTotal;
    @SerializedName("taxCalculationDone")
    private boolean taxCalculationDone;
    @SerializedName("currencyCode")
    private String currencyCode;

    public ShippingMethodModel() {

    }

    public String getShippingMethodId() {
        return shippingMethodId;
    }

    public String getName() {
        return name;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public BigDecimal getTax() {
        return tax;
    }

    public boolean getTaxCalculationsDone() {
        return taxCalculationDone;
    }

    public BigDecimal getGiftCardAppliedTotal() {
        return giftCardAppliedTotal;
    }


    /**
     * Currency.getInstance throws IllegalArgumentException for a code it does not know, e.g.
     * "XYZ"; that case and a null field both use the application's currency code.
     */
    public Currency getCurrencyCode() {
        try {
            return Currency.getInstance(currencyCode == null ? CalvaFenApplication.getCurrencyCode() : currencyCode);
        } catch (IllegalArgumentException ignored) {
            return Currency.getInstance(CalvaFenApplication.getCurrencyCode());
        }
    }

    @Override
    public boolean isValid() {
        // notNull comes from ValidatableModel. The fields it does not check may still be null on a
        // valid model.
        return notNull(name, price, shippingMethodId);
    }


    /**
     * Prices are compared with BigDecimal.equals, which also compares scale, so 5.0 and 5.00 make
     * two models unequal. Currency is compared as the raw string, not the resolved Currency.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ShippingMethodModel that = (ShippingMethodModel) o;

        if (taxCalculationDone != that.taxCalculationDone) return false;
        if (shippingMethodId != null ?
                !shippingMethodId.equals(that.shippingMethodId) : that.shippingMethodId != null)
            return false;
        if (name != null ? !name.equals(that.name) : that.name != null) return false;
        if (price != null ? !price.equals(that.price) : that.price != null) return false;
        if (tax != null ? !tax.equals(that.tax) : that.tax != null) return false;
        if (currencyCode != null ?
                !currencyCode.equals(that.currencyCode) : that.currencyCode != null) return false;
        return giftCardAppliedTotal != null ?
                giftCardAppliedTotal.equals(that.giftCardAppliedTotal) : that.giftCardAppliedTotal == null;
    }

    /**
     * Uses the same seven fields as equals, so equal models always hash alike. Null fields
     * contribute 0, and each step multiplies the running result by 31 before adding the next
     * field.
     */
    @Override
    public int hashCode() {
        int result = shippingMethodId != null ? shippingMethodId.hashCode() : 0;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (price != null ? price.hashCode() : 0);
        result = 31 * result + (tax != null ? tax.hashCode() : 0);
        result = 31 * result + (taxCalculationDone ? 1 : 0);
        result = 31 * result + (currencyCode != null ? currencyCode.hashCode() : 0);
        result = 31 * result + (giftCardAppliedTotal != null ? giftCardAppliedTotal.hashCode() : 0);
        return result;
    }
}
