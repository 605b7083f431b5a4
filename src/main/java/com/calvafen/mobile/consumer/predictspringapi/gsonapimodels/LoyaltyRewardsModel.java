/*
 * Holds one loyalty reward as Gson reads it from JSON, with each field bound to its key through
 * @SerializedName and exposed through a read-only getter. Nothing sets the fields after parsing,
 * and being Serializable lets a parsed instance be written through Java serialization.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LoyaltyRewardsModel implements Serializable
{
    @SerializedName("issueDate")
    private long issueDate;
    @SerializedName("expiryDate")
    private long expiryDate;
    @SerializedName("description")
    private String description;
    @SerializedName("amount")
    private float amount;
    @SerializedName("code")
    private String code;
    /**
     * The JSON key codeType lands in the field named type, which getType returns unchanged.
     */
    @SerializedName("codeType")
    private String type;
    @SerializedName("pin")
    private String pin;
    @SerializedName("labelText")
    private String labelText;
    @SerializedName("disclaimerText")
    private String disclaimerText;
    @SerializedName("isImageOnly")
    private boolean isImageOnly;
    @SerializedName("rewardImageURL")
    private String rewardImageURL;

    public long getIssueDate() {
        return issueDate;
    }

    public long getExpiryDate() {
        return expiryDate;
    }

    public String getDescription() {
        return description;
    }

    public float getAmount() {
        return amount;
    }

    /**
     * An absent or null code reads as an empty string, so callers can use string methods without a
     * null check; getLabelText does the same.
     */
    public String getCode() {
        return code == null ? "" : code;
    }

    public String getType() {
        return type;
    }

    public String getPin() {
        return pin;
    }

    public String getLabelText() {
        return labelText == null ? "" : labelText;
    }

    public String getDisclaimerText() {
        return disclaimerText;
    }

    public boolean isImageOnly() {
        return isImageOnly;
    }

    public String getRewardImageURL() {
        return rewardImageURL;
    }
}
