package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels;

import com.google.gson.annotations.SerializedName;

/**
 * A new payment card with the billing address it is registered to.
 */
public class AddCardRequest {
    @SerializedName("card")
    private final CustomerCardModel card;
    @SerializedName("billingAddress")
    private final CustomerAddressModel billingAddress;

    public AddCardRequest(CustomerCardModel card, CustomerAddressModel billingAddress) {
        this.card = card;
        this.billingAddress = billingAddress;
    }
}
