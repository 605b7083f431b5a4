/*
 * Gson request body that wraps a single CustomerAddressModel under the JSON key "address".
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels;

import com.google.gson.annotations.SerializedName;

public class AddAddressRequest {
    @SerializedName("address")
    private final CustomerAddressModel address;

    public AddAddressRequest(CustomerAddressModel address) {
        this.address = address;
    }
}
