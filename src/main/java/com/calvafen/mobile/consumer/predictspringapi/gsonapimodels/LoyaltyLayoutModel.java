/*
 * Top-level layout for the loyalty screen as Gson reads it: a template id, three card visibility
 * flags and the sections that configure each card. Section getters substitute new empty instances
 * when a section is missing, so callers can chain into them without null checks. Those instances
 * then supply their own getter defaults.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels;

import com.google.gson.annotations.SerializedName;

public class LoyaltyLayoutModel {

    @SerializedName("templateId")
    private String templateId;

    @SerializedName("hasProfileCard")
    private boolean hasProfileCard;

    @SerializedName("hasRewardsCard")
    private boolean hasRewardsCard;

    /**
     * Mapped from the JSON key hasActivityCard and exposed through showPointsCard. It is false
     * when the key is absent.
     */
    @SerializedName("hasActivityCard")
    private boolean hasPointsCard;

    @SerializedName("customerInfo")
    private LoyaltyCustomerInfo customerInfo;

    @SerializedName("rewards")
    private LoyaltyReward reward;

    @SerializedName("activity")
    private CustomerLoyaltyRecords activity;

    @SerializedName("gift")
    private LoyaltyGift gift;

    public String getTemplateId() {
        return templateId == null ? "" : templateId;
    }

    public LoyaltyCustomerInfo getCustomerInfo() {
        return customerInfo == null ? new LoyaltyCustomerInfo() : customerInfo;
    }

    public LoyaltyReward getReward() {
        return reward == null ? new LoyaltyReward() : reward;
    }

    public CustomerLoyaltyRecords getUserActivity() {
        return activity == null ? new CustomerLoyaltyRecords() : activity;
    }

    public LoyaltyGift getGift() {
        return gift == null ? new LoyaltyGift() : gift;
    }

    public boolean showProfileCard() {
        return hasProfileCard;
    }

    public boolean showRewardsCard() {
        return hasRewardsCard;
    }

    public boolean showPointsCard() {
        return hasPointsCard;
    }

}
