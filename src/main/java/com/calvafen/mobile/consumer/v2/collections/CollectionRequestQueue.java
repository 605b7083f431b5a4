/*
 * Sends the collection API calls and records the request id that each ApiClient.sendRequest call
 * returns, so the calls can be cancelled later. fetch loads the first page of collections for the
 * author held in authorId, which is set in the constructor or by setAuthorId. deleteById,
 * updateById and create each target one collection, and their ids go into separate lists. Every
 * call passes the current TokenCache token. Ids are only ever added to the lists, because
 * cancelling does not remove them.
 */
package com.calvafen.mobile.consumer.v2.collections;

import android.net.Uri;

import com.android.volley.Request;
import com.android.volley.Response;
import com.google.common.base.Optional;
import com.calvafen.mobile.consumer.notifications.TokenCache;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiCallback;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiClient;
import com.calvafen.mobile.consumer.v2.loader.Fetcher;
import com.calvafen.mobile.consumer.v2.collections.model.CollectionOverview;
import com.calvafen.mobile.consumer.v2.collections.request.CollectionRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollectionRequestQueue implements Fetcher<CollectionOverview> {
    /**
     * Holds the ids of requests started by fetch. The next three lists hold the ids from
     * deleteById, updateById and create, in that order.
     */
    private final List<String> allRequests = new ArrayList<>();
    private final List<String> singleRequests = new ArrayList<>();
    private final List<String> updateRequests = new ArrayList<>();
    private final List<String> createRequests = new ArrayList<>();
    /**
     * Read at call time by fetch, so a setAuthorId call affects only later fetches. deleteById
     * takes its own author id instead.
     */
    private String authorId;

    public CollectionRequestQueue(String authorId) {
        this.authorId = authorId;
    }

    @Override
    public void fetch(Response.Listener<CollectionOverview> onSuccess, ApiCallback onFailure) {
        Map<String, String> params = new HashMap<>();
        params.put("authorID", authorId);
        params.put("authorType", "CUSTOMER");
        // start 0 with limit 20 asks for only the first page, holding at most 20 collections. No
        // later page is requested here.
        params.put("start", "0");
        params.put("limit", "20");
        String url = String.format("v2/collection");
        // The returned id is the key that ApiClient.cancelAll takes later.
        String id = ApiClient.sendRequest(url, params, url, onSuccess, onFailure, CollectionOverview.class, true, TokenCache.getToken());
        allRequests.add(id);
    }

    // Sends a DELETE request for the given collection.
    void deleteById(String authorId,String collectionId, Response.Listener<CollectionOverview> onSuccess, ApiCallback onFailure) {
        Map<String, String> params = new HashMap<>();
        // authorId is URI-encoded, but collectionId is inserted as given, so it must already be
        // safe in a path. For example, "abc" gives
        // "v2/collection/abc?authorID=...&authorType=CUSTOMER".
        String url = String.format("v2/collection/%s?authorID=%s&authorType=%s", collectionId,Uri.encode(authorId),"CUSTOMER");
        // The parameter map stays empty because the query is already in the url. It is passed
        // wrapped in an Optional.
        String id = ApiClient.sendRequest(Request.Method.DELETE, url, Optional.fromNullable((Map)params), url, onSuccess, onFailure, CollectionOverview.class, true, TokenCache.getToken());
        singleRequests.add(id);
    }

    void updateById(String id, CollectionRequest collectionRequest, Response.Listener<CollectionOverview> onSuccess, ApiCallback onFailure) {
        // id is inserted into the path without encoding.
        String url = String.format("v2/collection/%s", id);
        // Uses the overload that sends collectionRequest as the body rather than a parameter map.
        String requestId = ApiClient.sendRequest(url,
                collectionRequest, url, onSuccess, onFailure, CollectionOverview.class, true, TokenCache.getToken());
        updateRequests.add(requestId);
    }

    void create(CollectionRequest collectionRequest, Response.Listener<CollectionOverview> onSuccess, ApiCallback onFailure) {
        // The url is the same as fetch's, but here it carries a request body.
        String url = String.format("v2/collection");
        String requestId = ApiClient.sendRequest(url,
                collectionRequest, url, onSuccess, onFailure, CollectionOverview.class, true, TokenCache.getToken());
        createRequests.add(requestId);
    }

    // Requests started by fetch() are not cancelled here.
    public void cancelRequests() {
        // The lists are not cleared, so calling this again cancels the same ids again.
        for (String id : singleRequests) {
            ApiClient.cancelAll(id);
        }
        for (String id : updateRequests) {
            ApiClient.cancelAll(id);
        }
        for (String id : createRequests) {
            ApiClient.cancelAll(id);
        }
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    @Override
    public void cancelOutstandingRequests() {
        // Fetcher hook used by CollectionService.clearCollection. It cancels the same lists as
        // cancelRequests.
        cancelRequests();
    }
}
