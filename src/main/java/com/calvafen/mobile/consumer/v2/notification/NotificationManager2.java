package com.calvafen.mobile.consumer.v2.notification;

import com.android.volley.Response;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiCallback;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiResponse;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

/**
 * NotificationManager2 tracks the notification campaigns the user is subscribed to.
 */
public class NotificationManager2 {
    /**
     * The same set instance is handed to listeners, so they see ids added later.
     */
    private Set<String>                             campaignIds = new HashSet<String>();
    private List<Response.Listener<Set<String>>>    listeners = new ArrayList<Response.Listener<Set<String>>>();
    private final NotificationRequests requests;

    /**
     * True means the next getSubscriptions goes to the network; false means the cached campaignIds
     * are returned.
     */
    private boolean upToDate = true;
    /**
     * Stops a second fetch from starting while one is in flight.
     */
    private boolean refreshing=false;

    @Inject
    public NotificationManager2(NotificationRequests requests) {
        this.requests = requests;
    }

    /**
     * Forwards the request to NotificationRequests
     *
     * @param email the email address to register
     * @param productId productId to monitor for restock
     * @param listener listener to call upon response
     * @param errorListener listener to call upon error
     */
    public void notifyEmail(String email, String productId, Response.Listener<StatusResponse> listener, ApiCallback errorListener) {
        requests.sendEmailNotification(email, productId, listener, errorListener);
    }


    /**
     * Make a subscription request for the given notification campaign. The campaign is added
     * to the set of known subscriptions when the request completes.
     *
     * @param subscriptionId the campaign to register for
     * @param callback error listener to call upon error
     */
    public void subscribe(final String subscriptionId, final Response.Listener<DisplayMessageResponse> listener, final ApiCallback callback) {
        final NotificationManager2 manager = this;
        Response.Listener<DisplayMessageResponse> handle = new Response.Listener<DisplayMessageResponse>() {
            @Override
            public void onResponse(DisplayMessageResponse displayMessageResponse) {
                manager.onSubscribed(subscriptionId, listener, displayMessageResponse );
            }
        };

        requests.registerCampaign(subscriptionId, handle, callback);
    }

    /**
     * If a valid listener exists it is notified upon completion
     * @param subscriptionId the campaign id we were requesting a subscription for
     * @param listener a valid listener or null
     * @param response the response message from the server
     */
    private void onSubscribed(String subscriptionId, Response.Listener listener, DisplayMessageResponse response) {
        // Ids are added only on success; on error the callback is called and the set is unchanged.
        campaignIds.add(subscriptionId);

        if(null != listener)
            listener.onResponse(response);
    }

    /**
     * Request a list of subscriptions. If there is a valid list it is returned to listener instead
     *
     * @param listener the listener to handle a valid response
     */
    public void getSubscriptions(Response.Listener<Set<String>> listener) {

        // With cached data, only the new listener is called. A null
        // listener triggers no delivery at all.
        if(!upToDate) {
            if( null != listener) {
                listener.onResponse(campaignIds);
            }
            return;
        }

        // Listeners wait for the next completed fetch and are called once; a null listener is not stored.
        if(null != listener)
            listeners.add(listener);

        // network refresh needed (do not make duplicate request)
        if(!refreshing) {
            refreshing = true;
            final NotificationManager2 manager = this;

            Response.Listener<SubscriptionsResponse> handle = new Response.Listener<SubscriptionsResponse>() {
                @Override
                public void onResponse(SubscriptionsResponse subscriptions) {
                    manager.onSubscriptionsLoaded(subscriptions);
                }
            };

            ApiCallback errorListener = new ApiCallback() {

                @Override
                public void onApiError(ApiResponse response) {
                    // if the request failed for any reason force a retry on the next call
                    invalidateSubscriptions();
                }

                @Override
                public void onFailure(ApiResponse response) {
                    // if the request failed for any reason force a retry on the next call
                    invalidateSubscriptions();
                }

                private void invalidateSubscriptions() {
                    // Sets the flags back so the next call starts a new fetch.
                    invalidate();
                }
            };

            // request fresh subscriptions from the server
            requests.fetchSubscriptions(handle, errorListener);
        }
    }

    /**
     * subscriptions response has been loaded; populate Manager campaignId list
     * @param subscriptions unprocessed data from the server representing subscription campaigns
     */
    private void onSubscriptionsLoaded(SubscriptionsResponse subscriptions) {
        // unlock the cache
        upToDate = false;
        // Cleared before delivery so a listener calling getSubscriptions gets the cached set.
        refreshing = false;

        // Ids are merged into the existing set; ids missing from this response are kept.
        for(Subscription s: subscriptions.getSubscriptions()) {
            campaignIds.add(s.getCampaignId());
        }

        List<Response.Listener<Set<String>>> pending = listeners;
        listeners = new ArrayList<Response.Listener<Set<String>>>();
        for(Response.Listener<Set<String>> listener : pending)
            listener.onResponse(campaignIds);
    }

    public void invalidate() {
        // Marks the data stale and clears refreshing, so the next getSubscriptions fetches again
        // even if a request is still pending.
        upToDate = true;
        refreshing = false;
    }

    /**
     * Cancels the pending notify requests.
     */
    public void cancelAll() {
        requests.cancelNotifyRequests();
    }

}
