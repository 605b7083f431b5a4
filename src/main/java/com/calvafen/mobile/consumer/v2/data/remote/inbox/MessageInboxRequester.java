/*
 * Builds and sends the message inbox calls through ApiClient: a status update posted as a map, a
 * delete that carries its ids in the URL query, and an inbox fetch, each tied to this device's
 * installation id. The string each sendRequest call returns is kept in a set for its kind, and
 * cancelRequests passes every stored string to ApiClient.cancelAll. None of these requests sends a
 * token; each passes an absent Optional.
 */
package com.calvafen.mobile.consumer.v2.data.remote.inbox;

import com.android.volley.Request;
import com.android.volley.Response;
import com.google.common.base.Optional;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.MessageInboxGetResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.MessageInboxUpdateResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.NotificationModel;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiCallback;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiClient;
import com.calvafen.mobile.consumer.util.DeviceRegistrar;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

public class MessageInboxRequester {

    private final String notificationIdKey = "notificationId";
    private final String statusKey = "status";
    private final String installationIdKey = "installationId";

    /**
     * Sets, so repeated calls with the same URL keep a single entry; this class only adds entries
     * and never removes them.
     */
    private Set<String> statusRequests = new HashSet<>();
    private Set<String> deleteRequests = new HashSet<>();
    private Set<String> inboxRequests = new HashSet<>();

    @Inject
    public MessageInboxRequester() {
    }

    public void updateMessageStatus(String notificationId, NotificationModel.MessageStatus status) {
        Map<String, Object> data = new HashMap<>();
        data.put(notificationIdKey, notificationId);
        data.put(statusKey, status);
        data.put(installationIdKey, DeviceRegistrar.getInstallationId());

        // Status updates report nothing back: the success listener discards the response and a
        // plain ApiCallback receives errors.
        statusRequests.add(ApiClient.sendRequest(Request.Method.POST, "v1/message/status", Optional.of(data), "v1/message/status",
                (response) -> ignoreResponse(response), new ApiCallback(), MessageInboxUpdateResponse.class,
                true, Optional.<String>absent()));
    }

    private static void ignoreResponse(MessageInboxUpdateResponse response) {
        // ignore results
    }

    public void deleteMessages(final List<String> messageIds, final Response.Listener<MessageInboxUpdateResponse> responseListener, final ApiCallback errorCallback) {
        StringBuilder sb = new StringBuilder();
        // Every id gets a trailing comma, so ids a and b give notificationId=a,b, and an empty
        // list gives an empty value.
        for (String id : messageIds) {
            sb.append(id).append(',');
        }

        final String url = String.format("v1/message?installationId=%s&notificationId=%s", DeviceRegistrar.getInstallationId(), sb.toString());
        deleteRequests.add(ApiClient.sendRequest(Request.Method.DELETE, url, Optional.<String>absent(), url,
                   responseListener, errorCallback, MessageInboxUpdateResponse.class, true, Optional.<String>absent()));
    }

    public void fetchMessageInbox(Response.Listener<MessageInboxGetResponse> listener, ApiCallback callback) {
        final String url = String.format("/v1/messages?installationId=%s", DeviceRegistrar.getInstallationId());
        inboxRequests.add(ApiClient.sendRequest(url, new HashMap<String, Object>(), url, listener, callback,
                MessageInboxGetResponse.class, true, Optional.<String>absent()));
    }

    /**
     * Cancels status, delete and inbox requests together; this class offers no way to cancel one
     * kind alone.
     */
    public void cancelRequests() {
        for (String request : statusRequests) {
            ApiClient.cancelAll(request);
        }

        for (String request : deleteRequests) {
            ApiClient.cancelAll(request);
        }

        for (String request : inboxRequests) {
            ApiClient.cancelAll(request);
        }
    }
}
