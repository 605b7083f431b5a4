/*
 * Holds the Gson-parsed settings of the loyalty rewards card: header, reward id and value styles,
 * date prefix, empty-state message and background colour. Strings fall back to empty, and styles
 * to a new LayoutTextModel on each call. The background falls back to a fixed ColorModel.
 * showRewardView is a plain boolean, so it is false when absent.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels;

import com.google.gson.annotations.SerializedName;

public class LoyaltyReward {

    @SerializedName("rewardsHeaderLabel")
    private String rewardsHeaderText;

    @SerializedName("rewardsHeaderFont")
    private LayoutTextModel rewardsHeaderFont;

    @SerializedName("rewardIdFont")
    private LayoutTextModel rewardIdFont;

    /**
     * Boxed so an absent key stays null. getHasDate turns that null into false, so callers see the
     * same answer as for an explicit false.
     */
    @SerializedName("hasDate")
    private Boolean hasDate;

    @SerializedName("datePrefixLabel")
    private String datePrefixLabel;

    @SerializedName("expDatePrefixFont")
    private LayoutTextModel expDatePrefixFont;

    @SerializedName("showRewardView")
    private boolean showRewardView;

    @SerializedName("rewardsVal")
    private String rewardsVal;

    @SerializedName("rewardsValFont")
    private LayoutTextModel rewardsValFont;

    @SerializedName("noRewardsMessage")
    private String noRewardsMessage;

    @SerializedName("noRewardsMessageFont")
    private LayoutTextModel noRewardsMsgFont;

    @SerializedName("backgroundColor")
    private ColorModel backGroundColor;

    public boolean showRewardView() {
        return showRewardView;
    }

    public String getRewardsHeaderText() {
        return rewardsHeaderText == null ? "" : rewardsHeaderText;
    }

    public LayoutTextModel getRewardsHeaderFont() {
        return rewardsHeaderFont == null ? new LayoutTextModel() : rewardsHeaderFont;
    }

    public LayoutTextModel getRewardIdFont() {
        return rewardIdFont == null ? new LayoutTextModel() : rewardIdFont;
    }

    public Boolean getHasDate() {
        return hasDate == null ? false : hasDate;
    }

    public String getDatePrefixLabel() {
        return datePrefixLabel == null ? "" : datePrefixLabel;
    }

    public LayoutTextModel getExpDatePrefixFont() {
        return expDatePrefixFont == null ? new LayoutTextModel() : expDatePrefixFont;
    }

    public String getRewardsVal() {
        return rewardsVal == null ? "" : rewardsVal;
    }

    public LayoutTextModel getRewardsValFont() {
        return rewardsValFont == null ? new LayoutTextModel() : rewardsValFont;
    }

    public String getNoRewardsMessage() {
        return noRewardsMessage == null ? "" : noRewardsMessage;
    }

    public LayoutTextModel getNoRewardsMsgFont() {
        return noRewardsMsgFont == null ? new LayoutTextModel() : noRewardsMsgFont;
    }

    public ColorModel getBackGroundColor() {
        // Uses the same fixed fallback arguments as the background in LoyaltyCustomerInfo. The
        // fallback is built anew on each call while the key is missing.
        return backGroundColor != null ? backGroundColor : new ColorModel(1.0, 1, 1, 1);
    }
}
