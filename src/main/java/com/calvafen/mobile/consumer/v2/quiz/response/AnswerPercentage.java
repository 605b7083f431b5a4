/*
 * Gson model for one answer's poll result, pairing an answer id with its share of responses, which
 * is kept as a string exactly as received.
 */
package com.calvafen.mobile.consumer.v2.quiz.response;

import com.google.gson.annotations.SerializedName;

public class AnswerPercentage {

    @SerializedName("answerId")
    private String answerId;

    @SerializedName("percentageResponse")
    private String percentageResponse;

    public String getAnswerId() {
        return answerId;
    }

    public String getPercentageResponse() {
        return percentageResponse;
    }
}
