/*
 * Gson target for the card-token response, exposing the "token" and "maskedPan" fields unchanged.
 */
package com.calvafen.mobile.consumer.cardtoken;

import com.google.gson.annotations.SerializedName;

public class CardToken {
    @SerializedName("token")
    private String token;
    @SerializedName("maskedPan")
    private String maskedPan;

    public String getToken() {
        return token;
    }

    public String getMaskedPan() {
        return maskedPan;
    }
}
