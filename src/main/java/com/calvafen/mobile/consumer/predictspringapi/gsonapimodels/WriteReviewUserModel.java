/*
 * Immutable reviewer details serialized as firstName, lastName and email; SubmitReviewRequest's
 * catalog-item constructor puts them in its "user" field.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels;

import com.google.gson.annotations.SerializedName;

/**
 * The reviewer, as sent with a review.
 */
public class WriteReviewUserModel {
    @SerializedName("firstName")
    private final String firstName;
    @SerializedName("lastName")
    private final String lastName;
    @SerializedName("email")
    private final String email;

    public WriteReviewUserModel(String firstName, String lastName, String email) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
    }
}
