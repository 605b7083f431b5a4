/*
 * Gson model of the notify reply; getStatusMessage returns the "StatusMessage" field, or null when
 * it is absent.
 */
package com.calvafen.mobile.consumer.v2.notification;

import com.google.gson.annotations.SerializedName;

public class StatusResponse {
    @SerializedName("StatusMessage")
    private String statusMessage;

    public String getStatusMessage() {
        return statusMessage;
    }
}
