/*
 * Gson body for an address check; the address is set after construction and, while it is null,
 * Gson's defaults leave it out.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels;

import com.google.gson.annotations.SerializedName;

public class AddressVerifyRequest {
    @SerializedName("address")
    private CustomerAddressModel address;

    public void setAddress(CustomerAddressModel address) {
        this.address = address;
    }
}
