/*
 * Holds the Gson-parsed look and labels of the loyalty gift card: title, amount, card number and
 * PIN styles, background, apply button and redemption labels. Every string getter returns an empty
 * string for a missing value, and every style getter returns a new LayoutTextModel. That lets the
 * card view render without null checks. The background colour falls back to a ColorModel from its
 * no-argument constructor, unlike the fixed values used in LoyaltyCustomerInfo and LoyaltyReward.
 * The two flags are plain booleans and read false when their keys are absent.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels;

import com.google.gson.annotations.SerializedName;

public class LoyaltyGift {

    @SerializedName("giftTitle")
    private String title;
    @SerializedName("giftTitleFont")
    private LayoutTextModel titleLabelFont;
    @SerializedName("amountLabel")
    private String amountLabel;
    @SerializedName("amountLabelFont")
    private LayoutTextModel amountLabelFont;
    @SerializedName("giftCardNumberFont")
    private LayoutTextModel cardNumFont;
    @SerializedName("giftCardPinFont")
    private LayoutTextModel cardPinFont;
    /**
     * Both background fields arrive as raw strings and are returned as given, or empty when
     * absent. Nothing here checks backgroundType against backgroundImage or backgroundColor.
     */
    @SerializedName("backgroundType")
    private String backgroundType;
    @SerializedName("backgroundImage")
    private String backgroundImage;
    @SerializedName("backgroundColor")
    private ColorModel backgroundColor;
    @SerializedName("showPin")
    private boolean showPin;
    @SerializedName("applyBtnText")
    private String applyBtnText;
    @SerializedName("showApplyBtn")
    private boolean showApplyBtn;
    @SerializedName("redeemLabel")
    private String redeemLabel;
    @SerializedName("redeemLabelFont")
    private LayoutTextModel redeemLabelFont;
    @SerializedName("redeemExpiryLabel")
    private String redeemExpiryLabel;
    @SerializedName("redeemExpiryLabelFont")
    private LayoutTextModel redeemExpiryFont;

    public String getTitle() {
        return title == null ? "" : title;
    }

    public LayoutTextModel getTitleLabelFont() {
        return titleLabelFont == null ? new LayoutTextModel() : titleLabelFont;
    }

    public String getAmountLabel() {
        return amountLabel == null ? "" : amountLabel;
    }

    public LayoutTextModel getAmountLabelFont() {
        return amountLabelFont == null ? new LayoutTextModel() : amountLabelFont;
    }

    public LayoutTextModel getCardNumFont() {
        return cardNumFont == null ? new LayoutTextModel() : cardNumFont;
    }

    public LayoutTextModel getCardPinFont() {
        return cardPinFont == null ? new LayoutTextModel() : cardPinFont;
    }

    public String getBackgroundType() {
        return backgroundType == null ? "" : backgroundType;
    }

    public String getBackgroundImage() {
        return backgroundImage == null ? "" : backgroundImage;
    }

    /**
     * A fresh ColorModel is built on every call while the key is missing, so edits made to it are
     * not stored.
     */
    public ColorModel getBackgroundColor() {
        return backgroundColor == null ? new ColorModel() : backgroundColor;
    }

    public boolean getShowPin() {
        return showPin;
    }

    public String getApplyBtnText() {
        return applyBtnText == null ? "" : applyBtnText;
    }

    public boolean getShowApplyBtn() {
        return showApplyBtn;
    }

    public String getRedeemLabel() {
        return redeemLabel == null ? "" : redeemLabel;
    }

    public LayoutTextModel getRedeemLabelFont() {
        return redeemLabelFont == null ? new LayoutTextModel() : redeemLabelFont;
    }

    public String getRedeemExpiryLabel() {
        return redeemExpiryLabel == null ? "" : redeemExpiryLabel;

    }

    public LayoutTextModel getRedeemExpiryFont() {
        return redeemExpiryFont == null ? new LayoutTextModel() : redeemExpiryFont;
    }
}
