/*
 * Sends the conversation endpoints through ApiClient and keeps the id of each request in a list
 * for its endpoint, so cancelAll can cancel them. Most methods first check
 * TokenCache.hasUsableToken. Without a usable token they send nothing and call neither callback,
 * and the boolean methods return false. deleteOverview sends without that check. The email and
 * password arguments travel as the customerEmailId and loyalty parameters.
 */
package com.calvafen.mobile.consumer.v2.conversations;

import android.net.Uri;

import com.android.volley.Request;
import com.android.volley.Response;
import com.google.common.base.Optional;
import com.calvafen.mobile.consumer.notifications.TokenCache;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiCallback;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiClient;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.conversations.AddMessageRequest;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.conversations.ConversationResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.conversations.CreateConversationRequest;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.conversations.MessageResponse;
import com.calvafen.mobile.consumer.v2.messageCenter.messages.models.MessageListWrapper;
import com.calvafen.mobile.consumer.v2.messageCenter.overview.models.ConversationOverviewWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class ConversationApi {
    /**
     * Each list collects the ids for one endpoint. Ids are appended and are not removed anywhere
     * in this class.
     */
    private final List<String> createRequests = new ArrayList<>();
    private final List<String> addMessageRequests = new ArrayList<>();
    private final List<String> messagesRequests = new ArrayList<>();
    private final List<String> overviewRequests = new ArrayList<>();
    private final List<String> readRequests = new ArrayList<>();
    private final List<String> deleteRequests = new ArrayList<>();

    /**
     * An injectable no-argument constructor. The instance starts with empty id lists.
     */
    @Inject
    public ConversationApi() {
    }

    public void createConversation(CreateConversationRequest request, Response.Listener<ConversationResponse> onSuccess, ApiCallback onFailure) {
        // Returns silently, so the caller gets no callback at all.
        if (!TokenCache.hasUsableToken()) {
            return;
        }
        String requestId = ApiClient.sendRequest("/v1/personalization/conversations/styleRequest", request, "/v1/personalization/conversations/styleRequest",
                onSuccess, onFailure, ConversationResponse.class, true, TokenCache.getToken());
        createRequests.add(requestId);
    }

    /**
     * Returns true once the request is queued, which is not the same as success. It returns false
     * when there is no usable token.
     */
    public boolean addMessage(AddMessageRequest messageRequest, Response.Listener<MessageResponse> onSuccess, ApiCallback onFailure) {
        if (!TokenCache.hasUsableToken()) {
            return false;
        }

        String requestId = ApiClient.sendRequest("/v1/personalization/conversations/addMessage",
                messageRequest, "/v1/personalization/conversations/addMessage", onSuccess, onFailure, MessageResponse.class, true, TokenCache.getToken());
        addMessageRequests.add(requestId);
        return true;
    }

    public boolean fetchMessages(String conversationId, Map<String, String> params, Response.Listener<MessageListWrapper> onSuccess, ApiCallback onFailure) {
        if (!TokenCache.hasUsableToken()) {
            return false;
        }
        // conversationId is inserted into the path without encoding.
        String url = String.format("/v1/personalization/conversations/%s/getMessages", conversationId);
        // params come from the caller. ConversationService supplies customerEmailId, loyalty and
        // an optional before value.
        String requestId = ApiClient.sendRequest(url, params, url,
                onSuccess, onFailure, MessageListWrapper.class, true, TokenCache.getToken());
        messagesRequests.add(requestId);
        return true;
    }

    public boolean fetchOverview(String emailId, String password, Response.Listener<ConversationOverviewWrapper> onSuccess, ApiCallback onFailure) {
        if (!TokenCache.hasUsableToken()) {
            return false;
        }
        Map<String, String> params = new HashMap<>();
        params.put("customerEmailId", emailId);
        // The password argument is sent under the name loyalty.
        params.put("loyalty", password);
        String requestId = ApiClient.sendRequest("/v1/personalization/conversations", params, "/v1/personalization/conversations", onSuccess, onFailure, ConversationOverviewWrapper.class, true, TokenCache.getToken());
        overviewRequests.add(requestId);
        return true;
    }

    public void markRead(String conversationId, String emailId, String password, Response.Listener<Void> onSuccess, ApiCallback onFailure) {
        if (!TokenCache.hasUsableToken()) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("customerEmailId", emailId);
        params.put("loyalty", password);
        params.put("conversationId", conversationId);
        // Sent as a POST with the parameters in an Optional, and a Void response type.
        String requestId = ApiClient.sendRequest(Request.Method.POST, "/v1/personalization/conversations/read", Optional.of(params), "/v1/personalization/conversations/read", onSuccess, onFailure, Void.class, true, TokenCache.getToken());
        readRequests.add(requestId);
    }

    public void deleteOverview(String conversationId, String emailId, String password, Response.Listener<Void> onSuccess, ApiCallback onFailure) {
        // Each value is URI-encoded into the query because the request is sent with no parameter
        // body.
        String url = String.format("/v1/personalization/conversations?customerEmailId=%s&loyalty=%s&conversationId=%s",
                Uri.encode(emailId), Uri.encode(password), Uri.encode(conversationId));
        // No hasUsableToken check is made, so this is sent with whatever TokenCache.getToken
        // returns.
        String requestId = ApiClient.sendRequest(Request.Method.DELETE, url, Optional.absent(), url, onSuccess, onFailure, Void.class, true, TokenCache.getToken());
        deleteRequests.add(requestId);
    }

    /**
     * The lists are not cleared, so calling this again re-cancels the same ids.
     */
    public void cancelAll() {
        for (String id : createRequests) {
            ApiClient.cancelAll(id);
        }
        for (String id : addMessageRequests) {
            ApiClient.cancelAll(id);
        }
        for (String id : messagesRequests) {
            ApiClient.cancelAll(id);
        }
        for (String id : overviewRequests) {
            ApiClient.cancelAll(id);
        }
        for (String id : readRequests) {
            ApiClient.cancelAll(id);
        }
    }
}
