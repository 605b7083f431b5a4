/*
 * Result of a profile update: a server message and the updated profile, each null when the JSON
 * omits it.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels;

import com.google.gson.annotations.SerializedName;

public class UpdateProfileResponse {
    @SerializedName("message")
    private String message;
    @SerializedName("profile")
    private CustomerProfileModel profile;

    public String getMessage() {
        return message;
    }

    public CustomerProfileModel getProfile() {
        return profile;
    }
}
