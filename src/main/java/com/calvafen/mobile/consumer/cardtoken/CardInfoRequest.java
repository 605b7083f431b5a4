/*
 * Gson body for the card request: the key id from the key response paired with the card payload
 * under "keyId" and "cardInfo".
 */
package com.calvafen.mobile.consumer.cardtoken;

import com.google.gson.annotations.SerializedName;

public class CardInfoRequest {

    @SerializedName("keyId")
    private String keyId;

    @SerializedName("cardInfo")
    private CardInfo cardInfo;

    public CardInfoRequest(String keyId, CardInfo cardInfo) {
        this.keyId = keyId;
        this.cardInfo = cardInfo;
    }
}
