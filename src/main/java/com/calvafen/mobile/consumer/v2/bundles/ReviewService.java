/*
 * Forwards review fetches and submissions to the injected ReviewRequests. The map-based submit
 * adds product and user fields to the caller's map, turns the map into a JSON string and posts it
 * to a fixed path. cancelPending cancels every request that ReviewRequests has recorded.
 */
package com.calvafen.mobile.consumer.v2.bundles;

import android.text.TextUtils;

import com.android.volley.Response;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.ProductReviewsResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.SubmitReviewRequest;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.SubmitReviewResponse;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiCallback;

import java.util.Map;

import javax.inject.Inject;

import org.json.JSONObject;

/**
 * Fetches and submits product reviews.
 */
public class ReviewService {

    private final ReviewRequests reviewRequests;

    @Inject
    public ReviewService(ReviewRequests reviewRequests){
        this.reviewRequests = reviewRequests;
    }

    public void fetchReviews(String productId, int start, Response.Listener<ProductReviewsResponse> listener, ApiCallback errorCallback) {
        reviewRequests.addFetchRequest(productId, start, listener, errorCallback);
    }

    /**
     * The caller's map is changed in place. productId is always set, while userId and email are
     * set only when non-empty. For example, an empty email leaves any email value already in the
     * map unchanged.
     */
    public void submitReview(Map<String, Object> properties, String username, String email, String productId,
                             Response.Listener<SubmitReviewResponse> listener, ApiCallback errorCallback) {

        properties.put("productId", productId);

        if (!TextUtils.isEmpty(username)) {
            properties.put("userId", username);
        }
        if (!TextUtils.isEmpty(email)) {
            properties.put("email", email);
        }

        final String method = "v2/review/submit";

        // The body is sent as JSON text, not as the map object.
        JSONObject json = new JSONObject(properties);

        reviewRequests.addSubmitRequest(json.toString(), method, listener, errorCallback);
    }


    /**
     * Sends the request object as the body to a path the caller chooses, without adding the fields
     * the map-based overload adds.
     */
    public void submitReview(SubmitReviewRequest submitReviewRequest, String method, Response.Listener<SubmitReviewResponse> listener, ApiCallback errorCallback) {
        reviewRequests.addSubmitRequest(submitReviewRequest, method, listener, errorCallback);
    }

    public void cancelPending() {
        reviewRequests.cancelAll();
    }
}
