/*
 * Passes every event call unchanged to the EventRequester given at construction. That requester
 * sends requests for an event, its code or its RSVP code, and records each request in a list for
 * its own kind.
 */
package com.calvafen.mobile.consumer.v2.data.remote.event;

import com.android.volley.Response;
import com.calvafen.mobile.consumer.events.EventModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.event.EventCode;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiCallback;

/**
 * This class is used to request events and cancel pending event requests.
 */
public class EventFacade {

    private final EventRequester requester;

    public EventFacade(final EventRequester requester) {
        this.requester = requester;
    }

    public void fetchEvent(String eventId, Response.Listener<EventModel> listener, ApiCallback callback) {
        requester.fetchEvent(eventId, listener, callback);
    }

    public void fetchEventCode(String eventId, Response.Listener<EventCode> listener, ApiCallback callback) {
        requester.fetchEventCode(eventId, listener, callback);
    }

    /**
     * RSVP responses are parsed into EventCode, the same type used for event codes.
     */
    public void fetchEventRsvp(String eventId, Response.Listener<EventCode> listener, ApiCallback callback) {
        requester.fetchEventRsvp(eventId, listener, callback);
    }

    /**
     * Each cancel method reaches only requests of its own kind, because the requester keeps
     * events, codes and RSVPs in separate lists.
     */
    public void cancelEvents() {
        requester.cancelEvents();
    }

    public void cancelEventCodes() {
        requester.cancelEventCodes();
    }

    public void cancelEventRsvps() {
        requester.cancelEventRsvps();
    }

}
