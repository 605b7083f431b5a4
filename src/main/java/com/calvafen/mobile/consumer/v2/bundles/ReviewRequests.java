/*
 * Sends review fetch and submit requests through ApiClient and records the tag each send returns.
 * cancelAll can then cancel them on ApiClient's Volley request queue. Tags build up in two lists
 * that are never emptied.
 */
package com.calvafen.mobile.consumer.v2.bundles;

import com.android.volley.Request;
import com.android.volley.Response;
import com.google.common.base.Optional;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.ProductReviewsResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.SubmitReviewResponse;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiCallback;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class ReviewRequests {

    private final List<String> fetchTags;
    private final List<String> submitTags;

    @Inject
    public ReviewRequests(){
        fetchTags = new ArrayList<>();
        submitTags = new ArrayList<>();
    }

    void addFetchRequest(String productId, int start, Response.Listener<ProductReviewsResponse> listener, ApiCallback errorCallback) {
        // The same string is passed both as the path and again as the argument after params.
        final String method = String.format("v1/review/%s", productId);

        Map<String, String> params = new HashMap<>();
        params.put("includeRatingSummary", Boolean.toString(true));
        // Pages hold up to 20 reviews, so a caller paging through reviews passes start values of
        // 0, 20, 40 and so on.
        params.put("limit", "20");
        params.put("start", Integer.toString(start));

        String tag = ApiClient.sendRequest(method, params, method, listener, errorCallback, ProductReviewsResponse.class, true, Optional.absent());
        fetchTags.add(tag);
    }

    void addSubmitRequest(Object body, String method, Response.Listener<SubmitReviewResponse> listener, ApiCallback errorCallback) {
        // Guava's Optional.of throws on null, so body must not be null.
        String tag = ApiClient.sendRequest(Request.Method.POST, method, Optional.of(body), method, listener, errorCallback, SubmitReviewResponse.class, true, Optional.absent());
        submitTags.add(tag);
    }

    /**
     * The tag lists are not cleared, so every call cancels all tags recorded so far. Volley's
     * cancel has no effect on requests that are already done.
     */
    public void cancelAll() {
        for (String tag : fetchTags) {
            ApiClient.getRequestQueue().cancelAll(tag);
        }
        for (String tag : submitTags) {
            ApiClient.getRequestQueue().cancelAll(tag);
        }
    }
}
