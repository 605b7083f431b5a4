package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels;

import com.google.gson.annotations.SerializedName;

/**
 * Whether an account already exists for the details sent at sign-up.
 */
public class SignUpResponse {
    @SerializedName("accountFound")
    private Boolean accountFound;

    public Boolean getAccountFound() {
        return accountFound;
    }
}
