/*
 * Wraps the loyaltyProfile object of a loyalty reply, which is null when the key is missing.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels;

import com.google.gson.annotations.SerializedName;

public class LoyaltyResponse {
    @SerializedName("loyaltyProfile")
    private LoyaltyProfileModel loyaltyProfile;

    public LoyaltyProfileModel getLoyaltyProfile() {
        return loyaltyProfile;
    }
}
