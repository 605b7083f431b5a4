/*
 * Sends the customer address requests to the API through ApiClient, building each endpoint path
 * from the current customerId. Add, delete and update first check TokenCache; without a usable
 * token they return false and send nothing, which AddressManager turns into a failure. Each
 * request id returned by ApiClient is stored in a list for its kind, so cancelOutstandingRequests
 * can pass those ids to ApiClient.cancelAll. fetch serves the loader and gives an empty response
 * when there is no token.
 */
package com.calvafen.mobile.consumer.v2.data.source.address;

import com.android.volley.Request;
import com.android.volley.Response;
import com.google.common.base.Optional;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.AddAddressRequest;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.AddAddressResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.AddressVerifyRequest;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.AddressVerifyResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.CustomerAddressModel;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiCallback;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiClient;
import com.calvafen.mobile.consumer.v2.loader.Fetcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Ids of sent requests are kept per kind so cancelOutstandingRequests can cancel them.
 */
public class AddressRemoteSource implements Fetcher<AddAddressResponse> {
    /**
     * Read each time a path is built, so setCustomerId affects only requests sent after it.
     */
    private String customerId;

    /**
     * Each list holds the ids returned by ApiClient.sendRequest, used later as keys for
     * ApiClient.cancelAll.
     */
    private final List<String> fetchRequests = new ArrayList<>();
    private final List<String> deleteRequests = new ArrayList<>();
    private final List<String> addRequests = new ArrayList<>();
    private final List<String> updateRequests = new ArrayList<>();
    private final List<String> verifyRequests = new ArrayList<>();

    public AddressRemoteSource(String customerId) {
        this.customerId = customerId;
    }

    /**
     * Returns true once the request is sent, not once it succeeds; the server's result comes back
     * through listener or callback.
     */
    public boolean addAddressRemote(CustomerAddressModel address, Response.Listener<AddAddressResponse> listener,
                                 ApiCallback callback) {
        if (!com.calvafen.mobile.consumer.notifications.TokenCache.hasUsableToken()) return false;

        AddAddressRequest req = new AddAddressRequest(address);
        String endpoint = String.format("v1/customer/%s/address", customerId);
        String id = ApiClient.sendRequest(endpoint, req, endpoint, listener, callback, AddAddressResponse.class,
                true, com.calvafen.mobile.consumer.notifications.TokenCache.getToken());
        addRequests.add(id);
        return true;
    }

    public boolean deleteAddress(String addressId, Response.Listener<AddAddressResponse> listener,
                                 ApiCallback callback) {
        if (!com.calvafen.mobile.consumer.notifications.TokenCache.hasUsableToken()) return false;

        // The id goes into the path as text, so a null addressId is written as "null".
        String endpoint = String.format("v1/customer/%s/address/%s", customerId, addressId);
        String id = ApiClient.sendRequest(Request.Method.DELETE, endpoint, Optional.absent(), endpoint,
                listener, callback, AddAddressResponse.class,
                true, com.calvafen.mobile.consumer.notifications.TokenCache.getToken());
        deleteRequests.add(id);
        return true;
    }

    public boolean updateAddress(CustomerAddressModel address, Response.Listener<AddAddressResponse> listener,
                                 ApiCallback callback) {
        if (!com.calvafen.mobile.consumer.notifications.TokenCache.hasUsableToken()) return false;

        // The model is wrapped under the key "address" as the PUT body.
        Map<String, CustomerAddressModel> map = new HashMap<>();
        map.put("address", address);

        // The target path uses the address's own id, so the model must carry the server id of the
        // entry being changed.
        String endpoint = String.format("v1/customer/%s/address/%s", customerId, address.getAddressId());
        String id = ApiClient.sendRequest(Request.Method.PUT, endpoint, Optional.of(map), endpoint, listener, callback, AddAddressResponse.class,
                true, com.calvafen.mobile.consumer.notifications.TokenCache.getToken());
        updateRequests.add(id);
        return true;
    }

    /**
     * This is the only sender without a token check; it always sends and returns nothing.
     */
    public void verifyAddressRemote(CustomerAddressModel address, Response.Listener<AddressVerifyResponse> listener,
                             ApiCallback callback) {
        AddressVerifyRequest req = new AddressVerifyRequest();
        req.setAddress(address);

        String endpoint = "v1/address/verify";
        String id = ApiClient.sendRequest(endpoint, req, endpoint, listener, callback,
                AddressVerifyResponse.class, true, com.calvafen.mobile.consumer.notifications.TokenCache.getToken());
        verifyRequests.add(id);
    }

    @Override
    public void fetch(Response.Listener<AddAddressResponse> listener, ApiCallback callback) {
        // Without a usable token the listener gets an empty response at once rather than an error,
        // so the loader sees no addresses.
        if (!com.calvafen.mobile.consumer.notifications.TokenCache.hasUsableToken()) {
            AddAddressResponse response = new AddAddressResponse();
            listener.onResponse(response);
            return;
        }
        String endpoint = String.format("v1/customer/%s/address", customerId);
        String id = ApiClient.sendRequest(Request.Method.GET, endpoint, Optional.absent(), endpoint,
                listener, callback, AddAddressResponse.class,
                true, com.calvafen.mobile.consumer.notifications.TokenCache.getToken());
        fetchRequests.add(id);
    }

    @Override
    public void cancelOutstandingRequests() {
        for (String addId: addRequests)
            ApiClient.cancelAll(addId);
        for (String deleteId: deleteRequests)
            ApiClient.cancelAll(deleteId);
        for (String updateId: updateRequests)
            ApiClient.cancelAll(updateId);

        for (String verifyId: verifyRequests)
            ApiClient.cancelAll(verifyId);
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }
}
