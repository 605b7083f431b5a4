/*
 * Sends the two HTTP calls of a PayPal express checkout through ApiClient: the init submission and
 * the status poll. The request id that each call returns is added to the set for its kind.
 */
package com.calvafen.mobile.consumer.v2.paypal;

import com.android.volley.Request;
import com.android.volley.Response;
import com.google.common.base.Optional;
import com.calvafen.mobile.consumer.notifications.TokenCache;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.SubmitCartRequest;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.paypal.InitPaypalResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.paypal.StatusPaypalResponse;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiCallback;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiClient;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

public class PaypalService {

    private final Set<String> expressInitRequests = new HashSet<>();
    private final Set<String> statusRequests = new HashSet<>();

    @Inject
    public PaypalService() {}

    public void initExpressCheckout(SubmitCartRequest submitCartRequest, Response.Listener<InitPaypalResponse> listener, ApiCallback errorCallback) {

        // Posted to a fixed path with Optional.absent() as the last argument, whereas the status
        // poll passes TokenCache.getToken().
        String reqId = ApiClient.sendRequest("v1/paypal/express/init", submitCartRequest, "v1/paypal/express/init", listener, errorCallback, InitPaypalResponse.class, true, Optional.absent());
        expressInitRequests.add(reqId);
    }

    public void pollStatus(String pollingUrl, String customerId, String cartId, String session, String orderId,
                           Response.Listener<StatusPaypalResponse> listener, ApiCallback errorCallback) {

        // All four values go into the body as given; a null value is put into the HashMap as null.
        Map<String, String> params =  new HashMap<>();
        params.put("customerId", customerId);
        params.put("cartId", cartId);
        params.put("session", session);
        params.put("orderId", orderId);

        // POST to the URL supplied by the init response, with the token from TokenCache; duplicate
        // ids collapse in the set.
        String pollingRequestId = ApiClient.sendRequest( Request.Method.POST, pollingUrl, Optional.of(params), pollingUrl, listener, errorCallback, StatusPaypalResponse.class, true, TokenCache.getToken());
        statusRequests.add(pollingRequestId);
    }
}
