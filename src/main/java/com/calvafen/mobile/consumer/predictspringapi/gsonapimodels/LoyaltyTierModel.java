/*
 * Carries a member's loyalty tier as parsed by Gson; the getters turn missing strings into empty
 * strings and a missing expiry into zero, so readers never get null.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels;

import com.google.gson.annotations.SerializedName;

public class LoyaltyTierModel
{
    @SerializedName("name")
    private String name;

    @SerializedName("display")
    private String display;

    @SerializedName("points")
    private int points;

    /**
     * A primitive long, so an absent key leaves 0.
     */
    @SerializedName("memberSince")
    private long memberSinceDate;

    @SerializedName("title")
    private String title;

    @SerializedName("subTitle")
    private String subTitle;

    /**
     * A boxed Long, unlike memberSinceDate, so an absent key stays null here;
     * getMembershipExpiryDate turns that null into 0.
     */
    @SerializedName("expiryDate")
    private Long membershipExpiryDate;

    public String getName() {
        return name == null ? "" : name;
    }

    public String getDisplay() {
        return display == null ? "" : display;
    }

    public int getPoints() {
        return points;
    }

    public long getMemberSinceDate() {
        return memberSinceDate;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public String getSubTitle() {
        return subTitle == null ? "" : subTitle;
    }

    public long getMembershipExpiryDate() {
        return membershipExpiryDate == null ? 0 : membershipExpiryDate;
    }

}
