package com.calvafen.mobile.consumer.v2.notification;

import com.android.volley.Request;
import com.android.volley.Response;
import com.google.common.base.Optional;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiCallback;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class NotificationRequests {

    /** Ids of the queued subscription requests */

    private final List<String> subscriptionRequests;

    /**
     * Only these ids are cancelled by cancelNotifyRequests.
     */
    private final List<String> notifyRequests;


    @Inject
    public NotificationRequests() {
        subscriptionRequests = new ArrayList<String>();
        notifyRequests = new ArrayList<String>();
    }

    /**
     * This makes a subscription request to the server.
     *
     * @param campaignId specifies the campaign to which to subscribe
     * @param responseHandler the listener to receive the http response
     * @param errorHandler an error listener for failed http calls
     */
    public void registerCampaign(String campaignId, Response.Listener<DisplayMessageResponse> responseHandler, ApiCallback errorHandler) {
        final Map<String, String> postBody = new HashMap<String, String>();
        postBody.put("campaignId", campaignId);

        String endpoint = "v2/notification/subscription/register";

        // Sent without a token, unlike the order requests, which pass TokenCache.getToken().
        subscriptionRequests.add(ApiClient.sendRequest(Request.Method.POST,
                endpoint, Optional.of(postBody),
                endpoint,
                responseHandler,
                errorHandler,
                DisplayMessageResponse.class,
                true,
                Optional.<String>absent()));
    }

    /**
     * Fetches the campaigns the user has subscribed to. */
    public void fetchSubscriptions(Response.Listener<SubscriptionsResponse> handler, ApiCallback errorHandler) {
        // The list call sends an empty body.
        final Map<String, String> postBody = new HashMap<String, String>();

        String endpoint = "v2/notification/subscription";

        subscriptionRequests.add(ApiClient.sendRequest(Request.Method.POST,
                endpoint, Optional.of(postBody),
                endpoint,
                handler,
                errorHandler,
                SubscriptionsResponse.class,
                true,
                Optional.<String>absent()));
    }

    /**
     * This method sends a notify request to the server with the specified email address.
     * @param email the email address to register at the server
     * @param productId the products id to register the email address with
     */
    public void sendEmailNotification(String email, String productId,
            Response.Listener<StatusResponse> listener, ApiCallback errorHandler) {

        final Map<String, String> postBody = new HashMap<String, String>();
        postBody.put("emailId", email);
        postBody.put("productId", productId);
        
        String endpoint = "v1/notify";
        notifyRequests.add(ApiClient.sendRequest(Request.Method.POST, endpoint, Optional.of(postBody), endpoint, listener, errorHandler, StatusResponse.class, true, Optional.<String>absent()));
    }


    public void cancelNotifyRequests() {
        // Ids stay in the list after cancelling, so a later call cancels them again.
        for (String id : notifyRequests) {
            ApiClient.cancelAll(id);
        }
    }
}
