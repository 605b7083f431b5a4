package com.calvafen.mobile.consumer.v2.data.remote.event;

import com.android.volley.Response;
import com.calvafen.mobile.consumer.events.EventModel;
import com.calvafen.mobile.consumer.notifications.TokenCache;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.event.EventCode;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiCallback;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Used to fetch event details
 *
 */
public class EventRequester {

    /**
     * There is one list per request kind, so each kind can be cancelled on its own. Each list
     * holds the values returned by ApiClient.sendRequest, which are later passed to
     * ApiClient.cancelAll.
     */
    private final List<String> eventRequests = new ArrayList<>();
    private final List<String> eventCodeRequests = new ArrayList<>();
    private final List<String> rsvpRequests = new ArrayList<>();

    /**
     * Fetch an event by its id.
     *
     * @param eventId Event id to fetch.
     * @param listener Response to notify of a successful result.
     * @param errorCallback callback for API failure and API error.
     */
    void fetchEvent(String eventId, Response.Listener<EventModel> listener, ApiCallback errorCallback) {
        // The id is put into the path as is. For example, "42" gives "v2/event/42". A null id
        // gives "v2/event/null", because String.format prints null as "null".
        final String url = String.format("v2/event/%s", eventId);
        eventRequests.add(ApiClient.sendRequest(url, new HashMap<>(), url, listener, errorCallback, EventModel.class, true, TokenCache.getToken()));
    }

    /**
     * Fetch an event code by an event id.
     *
     * @param eventId Event id to fetch event code for.
     * @param listener Response to notify of a successful result.
     * @param errorCallback callback for API failure and API error.
     */
    void fetchEventCode(String eventId, Response.Listener<EventCode> listener, ApiCallback errorCallback) {
        // This uses the same id with a "/code" suffix, for example "v2/event/42/code". The body is
        // parsed as EventCode.
        final String url = String.format("v2/event/%s/code", eventId);
        eventCodeRequests.add(ApiClient.sendRequest(url, new HashMap<>(), url, listener, errorCallback, EventCode.class, true, TokenCache.getToken()));
    }

    /**
     * Fetch an event RSVP code by an event id.
     *
     * @param eventId Event id to fetch event code for.
     * @param listener Response to notify of a successful result.
     * @param errorCallback callback for API failure and API error.
     */
    void fetchEventRsvp(String eventId, Response.Listener<EventCode> listener, ApiCallback errorCallback) {
        // The RSVP reply is also parsed as EventCode. Only the "/rsvp" path differs from the code
        // request.
        final String url = String.format("v2/event/%s/rsvp", eventId);
        rsvpRequests.add(ApiClient.sendRequest(url, new HashMap<>(), url, listener, errorCallback, EventCode.class, true, TokenCache.getToken()));
    }

    public void cancelEvents() {
        // Every value stored so far is passed to cancelAll. The list is not cleared, so a later
        // call passes the same values again.
        for (String request : eventRequests){
            ApiClient.cancelAll(request);
        }
    }

    public void cancelEventCodes() {
        for (String request : eventCodeRequests){
            ApiClient.cancelAll(request);
        }
    }

    public void cancelEventRsvps() {
        for (String request : rsvpRequests){
            ApiClient.cancelAll(request);
        }

    }
}
