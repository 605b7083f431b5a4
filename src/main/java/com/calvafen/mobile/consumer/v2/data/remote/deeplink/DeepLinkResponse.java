package com.calvafen.mobile.consumer.v2.data.remote.deeplink;

import com.google.gson.annotations.SerializedName;

/**
 * Gson-compatible class to represent a deep link response.
 */
public class DeepLinkResponse {

    /**
     * Gson fills this from the JSON field "deepLink". It stays null when the response omits that
     * field.
     */
    @SerializedName("deepLink")
    private String deepLink;

    public String getDeepLink(){
        return deepLink;
    }
}
