/*
 * Per-customer fetcher that builds order endpoints from customerId and sends them with the cached
 * auth token through ApiClient. The id of each sent request is recorded by kind, so single-order
 * requests can be cancelled later. Both fetch methods do nothing when TokenCache has no usable
 * token.
 */
package com.calvafen.mobile.consumer.v2.order;

import com.android.volley.Response;
import com.calvafen.mobile.consumer.notifications.TokenCache;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.GetOrderResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.OrderListResponse;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiCallback;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiClient;
import com.calvafen.mobile.consumer.v2.loader.Fetcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * OrderRequests fetches the orders of a customer.
 */

public class OrderRequests implements Fetcher<OrderListResponse> {
    private String customerId;
    /**
     * Ids returned by ApiClient.sendRequest for single-order fetches; cancelOutstandingRequests
     * cancels these.
     */
    private List<String> orderRequests;
    private List<String> orderListRequests;

    public OrderRequests(String id) {
        this.customerId = id;
        orderRequests = new ArrayList<String>();
        orderListRequests = new ArrayList<String>();
    }

    public void fetchOrder(String orderId, Response.Listener<GetOrderResponse> listener, ApiCallback errorL) {

        // Returns without calling listener or errorL, so the caller gets no response at all when
        // the token is unusable.
        if(!TokenCache.hasUsableToken())
            return;

        // E.g. customerId "c1" and orderId "o9" give "v1/customer/c1/order/o9".
        String endpoint = String.format("v1/customer/%s/order/%s", customerId, orderId);

        orderRequests.add(ApiClient.sendRequest(endpoint, new HashMap<String, String>(),
                endpoint, listener, errorL, GetOrderResponse.class, true, TokenCache.getToken()));
    }

    @Override
    public void fetch(Response.Listener<OrderListResponse> listener, ApiCallback errorL) {

        if(!TokenCache.hasUsableToken())
            return;

        String endpoint = String.format("v1/customer/%s/order", customerId);
        orderListRequests.add(ApiClient.sendRequest(endpoint, new HashMap<String, String>(),
                endpoint, listener, errorL, OrderListResponse.class, true, TokenCache.getToken()));
    }

    /**
     * Only affects endpoints built by later fetch calls.
     */
    public void setCustomerId(String id) {
        this.customerId = id;
    }


    @Override
    public void cancelOutstandingRequests() {
        for( String id : orderRequests )
            ApiClient.cancelAll( id );
    }
}
