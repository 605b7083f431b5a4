package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Result of an address check: a status ("VERIFIED", "CORRECTED", ...) and, when the service
 * suggests corrections, the corrected addresses.
 */
public class AddressVerifyResponse {
    @SerializedName("status")
    private String status;
    @SerializedName("addressList")
    private List<CustomerAddressModel> addressList = new ArrayList<>();

    public String getStatus() {
        return status;
    }

    public List<CustomerAddressModel> getAddressList() {
        return addressList == null ? new ArrayList<>() : addressList;
    }
}
