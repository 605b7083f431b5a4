package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels;

import com.google.gson.annotations.SerializedName;

/**
 * Tells the server that this installation opened a notification.
 */
public class AckNotificationOpenedRequest {
    @SerializedName("installationId")
    private final String installationId;

    public AckNotificationOpenedRequest(String installationId) {
        this.installationId = installationId;
    }
}
