package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels;

import com.google.gson.annotations.SerializedName;

/**
 * One loyalty transaction: when (epoch millis), what and how many points.
 */
public class LoyaltyActivityModel {
    @SerializedName("date")
    private long date;
    @SerializedName("description")
    private String description;
    @SerializedName("points")
    private int points;

    public long getDate() {
        return date;
    }

    public String getDescription() {
        return description;
    }

    public int getPoints() {
        return points;
    }
}
