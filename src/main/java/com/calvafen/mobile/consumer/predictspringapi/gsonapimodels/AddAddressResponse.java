/*
 * Holds the address list returned after adding an address, filled by Gson from the "addressList"
 * key; the list starts empty so a response without that key still yields a non-null list.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AddAddressResponse {
    @SerializedName("addressList")
    private List<CustomerAddressModel> addressList = new ArrayList<CustomerAddressModel>();

    public AddAddressResponse() {
    }

    public AddAddressResponse(List<CustomerAddressModel> addressList) {
        this.addressList = addressList;
    }

    public List<CustomerAddressModel> getAddressList() {
        return addressList;
    }

    public void setAddressList(List<CustomerAddressModel> addressList) {
        this.addressList = addressList;
    }
}
