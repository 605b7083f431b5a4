/*
 * Maps the per-star review counts from JSON, one int for each star from one to five. Each is a
 * primitive int, so a count the JSON omits reads as 0, not null; nothing is totalled here, and a
 * total is the sum of the five getters, e.g. counts 2, 0, 1, 3, 4 give 10.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels;

import com.google.gson.annotations.SerializedName;

/**
 * How many reviews gave each star rating.
 */
public class ProductRatingsDistributionModel {
    @SerializedName("oneStarCount")
    private int oneStarCount;
    @SerializedName("twoStarCount")
    private int twoStarCount;
    @SerializedName("threeStarCount")
    private int threeStarCount;
    @SerializedName("fourStarCount")
    private int fourStarCount;
    @SerializedName("fiveStarCount")
    private int fiveStarCount;

    public int getOneStarCount() {
        return oneStarCount;
    }

    public int getTwoStarCount() {
        return twoStarCount;
    }

    public int getThreeStarCount() {
        return threeStarCount;
    }

    public int getFourStarCount() {
        return fourStarCount;
    }

    public int getFiveStarCount() {
        return fiveStarCount;
    }
}
