package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels;

import com.google.gson.annotations.SerializedName;

/**
 * Opening hours of a store on one day. day is the day's ordinal as a string ("0" is Sunday);
 * message replaces the times on special days (e.g. "Closed for the holiday").
 */
public class StoreHoursModel {
    @SerializedName("day")
    private String day;
    @SerializedName("open")
    private String open;
    @SerializedName("close")
    private String close;
    @SerializedName("message")
    private String message;

    public String getDay() {
        return day;
    }

    public String getOpen() {
        return open;
    }

    public String getClose() {
        return close;
    }

    public String getMessage() {
        return message;
    }
}
