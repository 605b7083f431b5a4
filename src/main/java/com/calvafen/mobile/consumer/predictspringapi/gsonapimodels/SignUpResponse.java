package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels;

import com.google.gson.annotations.SerializedName;

/**
 * Whether an account already exists for the details sent at sign-up; a completed sign-up answers
 * with the session and profile of a login.
 */
public class SignUpResponse extends LoginResponse {
    @SerializedName("accountFound")
    private Boolean accountFound;

    public Boolean getAccountFound() {
        return accountFound;
    }
}
