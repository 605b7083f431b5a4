/*
 * A reward applied as money off, filled by void setters and read back only through its id.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels;

import com.google.gson.annotations.SerializedName;

/**
 * A loyalty reward applied to the cart as money off.
 */
public class DollarReward {
    @SerializedName("rewardId")
    private String rewardId;
    @SerializedName("name")
    private String name;
    @SerializedName("value")
    private float value;
    /**
     * The name, value and type have setters only and are read just by Gson when the reward is
     * sent.
     */
    @SerializedName("rewardType")
    private String rewardType;

    public String getRewardId() {
        // A null id comes back as "", so callers can compare or store it without a null check. The
        // field itself stays null.
        return rewardId == null ? "" : rewardId;
    }

    public void setRewardId(String rewardId) {
        this.rewardId = rewardId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public void setRewardType(String rewardType) {
        this.rewardType = rewardType;
    }
}
