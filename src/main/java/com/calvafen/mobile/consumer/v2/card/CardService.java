/*
 * Sends the customer's card requests to the server through ApiClient, and each one first checks
 * TokenCache.hasUsableToken(). Add, delete and set-preferred take the customer id as a parameter,
 * while fetch uses the customerId field set by the constructor or setCustomerId. Each sendRequest
 * call returns a request id, which is kept in the list for its kind. cancelOutstandingRequests
 * later passes the ids from the add, delete and preferred lists to ApiClient.cancelAll.
 */
package com.calvafen.mobile.consumer.v2.card;

import com.android.volley.Request;
import com.android.volley.Response;
import com.google.common.base.Optional;
import com.calvafen.mobile.consumer.notifications.TokenCache;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.AddCardRequest;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.AddCardResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.CustomerAddressModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.CustomerCardModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.SetPreferredCardModel;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiCallback;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiClient;
import com.calvafen.mobile.consumer.v2.loader.Fetcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class CardService implements Fetcher<AddCardResponse> {
    /**
     * Read only by fetch. The other operations build their URLs from their own customerId
     * argument, so changing this field affects only fetch.
     */
    private String customerId;
    /**
     * Request ids returned by ApiClient.sendRequest, one list per operation kind, kept so
     * cancelOutstandingRequests can cancel them by id.
     */
    private final List<String> deleteRequests = new ArrayList<>();
    private final List<String> addRequests = new ArrayList<>();
    private final List<String> fetchRequests = new ArrayList<>();
    private final List<String> preferredRequests = new ArrayList<>();

    @Inject
    public CardService(String customerId) {
        this.customerId = customerId;
    }

    public void addCard(String customerId, CustomerCardModel card, CustomerAddressModel billingAddress,
                        Response.Listener<AddCardResponse> listener, ApiCallback errorCallback) {
        // Without a usable token the method returns silently: neither the listener nor
        // errorCallback is ever called, so the caller gets no answer at all.
        if(!TokenCache.hasUsableToken()) return;

        AddCardRequest createCardRequest = new AddCardRequest(card, billingAddress);
        String url = String.format("v1/customer/%s/card", customerId);

        // The request goes to v1/customer/{id}/card, and the server's reply is parsed as an
        // AddCardResponse.
        String reqId = ApiClient.sendRequest(url, createCardRequest, url, listener, errorCallback, AddCardResponse.class, true, TokenCache.getToken());
        addRequests.add(reqId);
    }

    public void deleteCard(String customerId, CustomerCardModel card, Response.Listener<AddCardResponse> listener, ApiCallback errorCallback) {
        if(!TokenCache.hasUsableToken()) return;

        // The card's payment id forms the last path segment, and setPreferredCard uses the same
        // path with POST instead of DELETE.
        String url = String.format("v1/customer/%s/card/%s", customerId, card.getPaymentId());
        // DELETE is sent with Optional.absent() as the body because the path alone names the card.
        String reqId = ApiClient.sendRequest(Request.Method.DELETE, url, Optional.absent(), url, listener, errorCallback, AddCardResponse.class, true, TokenCache.getToken());
        deleteRequests.add(reqId);
    }

    /**
     * Returns false only when there is no usable token, so the caller can report that nothing was
     * sent. True means the request was queued, not that the server accepted it.
     */
    public boolean setPreferredCard(String customerId, CustomerCardModel card,
                                    Response.Listener<SetPreferredCardModel> listener, ApiCallback errorCallback) {
        if(!TokenCache.hasUsableToken()) return false;

        Map<String, Object> request = new HashMap<>();
        // The card is sent wrapped under the single key "card".
        request.put("card", card);

        String url = String.format("v1/customer/%s/card/%s", customerId, card.getPaymentId());

        String reqId = ApiClient.sendRequest(Request.Method.POST, url, Optional.of(request), url, listener, errorCallback, SetPreferredCardModel.class, true, TokenCache.getToken());
        preferredRequests.add(reqId);
        return true;
    }

    @Override
    public void cancelOutstandingRequests() {
        for(String r : addRequests) {
            ApiClient.cancelAll(r);
        }
        for(String r : deleteRequests) {
            ApiClient.cancelAll(r);
        }
        for(String r : preferredRequests) {
            ApiClient.cancelAll(r);
        }
    }

    @Override
    public void fetch(Response.Listener<AddCardResponse> listener, ApiCallback errorCallback) {
        // Without a token the listener is answered at once with a newly constructed
        // AddCardResponse rather than an error, so a loader sees an empty result instead of a
        // failure.
        if(!TokenCache.hasUsableToken()) {
            listener.onResponse(new AddCardResponse());
            return;
        }

        // The empty params map is passed as the request body.
        Map<String, String> params = new HashMap<>();
        String url = String.format("v1/customer/%s/card", customerId);
        String reqId = ApiClient.sendRequest(url, params, url, listener, errorCallback, AddCardResponse.class, true, TokenCache.getToken());
        fetchRequests.add(reqId);
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }
}
