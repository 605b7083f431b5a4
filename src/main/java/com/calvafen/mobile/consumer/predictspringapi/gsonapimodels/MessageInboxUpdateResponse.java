/*
 * Holds the status string of an inbox update reply as sent, null if absent.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels;

import com.google.gson.annotations.SerializedName;

public class MessageInboxUpdateResponse {
    @SerializedName("status")
    private String status;

    public String getStatus() {
        return status;
    }
}
