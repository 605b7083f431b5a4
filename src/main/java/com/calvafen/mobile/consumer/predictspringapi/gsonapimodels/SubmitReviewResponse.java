/*
 * Tells whether the review was accepted; a missing reviewSubmitted field reads as false.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels;

import com.google.gson.annotations.SerializedName;

public class SubmitReviewResponse {
    @SerializedName("reviewSubmitted")
    private boolean reviewSubmitted;

    public boolean getReviewSubmitted() {
        return reviewSubmitted;
    }
}
