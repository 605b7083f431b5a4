/*
 * Gson target for the key request's response. Only "keyId" is read, and CardTokenizer copies it
 * into the card request.
 */
package com.calvafen.mobile.consumer.cardtoken;

import com.google.gson.annotations.SerializedName;

public class KeyResponse {
    @SerializedName("keyId")
    private String keyId;

    public String getKeyId() {
        return keyId;
    }
}
