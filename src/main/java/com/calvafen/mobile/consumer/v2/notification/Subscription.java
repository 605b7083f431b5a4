package com.calvafen.mobile.consumer.v2.notification;

import com.google.gson.annotations.SerializedName;

/** Subscription represents a server response structure regarding a Subscription campaign */
public class Subscription {

    /**
     * Subscription has no equals or hashCode, so the response set can hold duplicate campaignIds.
     * They merge later in the manager's String set.
     */
    @SerializedName("campaignId") private String campaignId;

    public String getCampaignId() {
        return campaignId;
    }

}
