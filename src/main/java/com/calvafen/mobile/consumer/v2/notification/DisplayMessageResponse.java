/*
 * Gson model of the register-subscription reply, exposing its "displayMessage" string, which stays
 * null if the JSON omits it.
 */
package com.calvafen.mobile.consumer.v2.notification;

import com.google.gson.annotations.SerializedName;

/**
 * Class to define response.
 */
public class DisplayMessageResponse {
    @SerializedName("displayMessage")
    private String displayMessage;

    public String getDisplayMessage() {
        return displayMessage;
    }
}
