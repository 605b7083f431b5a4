/*
 * Holds the display settings Gson reads for the loyalty customer card: labels, text styles,
 * colours, toggles and how points are drawn. Callers read it only through getters, and nothing in
 * the class writes the fields after parsing. Most string getters turn a missing value into an
 * empty string, and every style getter turns one into a new LayoutTextModel. The colour getters
 * fall back to fixed ColorModel values, so rendering code need not null-check those. Primitive
 * fields and the enum are returned as stored.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels;

import com.google.gson.annotations.SerializedName;

public class LoyaltyCustomerInfo {

    /**
     * Gson matches each annotated constant by its string. UNKNOWN has no annotation, so it matches
     * only the text UNKNOWN by its constant name. A value that matches no constant leaves the
     * field null rather than UNKNOWN.
     */
    public enum PointDisplayType {
        @SerializedName("TEXT")
        TEXT,
        @SerializedName("GRAPH")
        GRAPH,
        @SerializedName("LINEAR")
        LINEAR,
        UNKNOWN
    }

    /**
     * The initializer survives a missing key because Gson builds the object through the
     * no-argument constructor. So an absent linearTemplate gives 1, while other ints such as
     * maxPoints fall back to 0.
     */
    @SerializedName("linearTemplate")
    private int linearTemplate = 1;

    @SerializedName("nextTier")
    private String nextTier;

    @SerializedName("nameFont")
    private LayoutTextModel nameFont;

    /**
     * The field and its getter keep the spelling tieritle, while the JSON key is tierTitleFont.
     */
    @SerializedName("tierTitleFont")
    private LayoutTextModel tieritleFont;

    @SerializedName("tierSubTitleFont")
    private LayoutTextModel tierSubTitleFont;

    @SerializedName("accountFont")
    private LayoutTextModel accountFont;

    @SerializedName("accountNumText")
    private String accountNumberText;

    @SerializedName("memberSinceText")
    private String memberSinceText;

    @SerializedName("dateFont")
    private LayoutTextModel tierMembershipDateFont;

    @SerializedName("nextTierPointsLabel")
    private String nextTierPointsLabel;

    @SerializedName("nextRewardsPointsLabel")
    private String nextRewardPointsLabel;

    @SerializedName("nextPointsFont")
    private LayoutTextModel nextPointsFont;

    /**
     * Read from the JSON key sharpCorner. A missing boolean key leaves false, here and for
     * showIdBarCode, hidePoints and hasRedeem.
     */
    @SerializedName("sharpCorner")
    private boolean hasSharpCorner;

    @SerializedName("showIdBarCode")
    private boolean showIdBarCode;

    @SerializedName("hidePoints")
    private boolean hidePoints;

    @SerializedName("currentPointsLabel")
    private String currentPointsLabel;

    @SerializedName("currentPointsLabelFont")
    private LayoutTextModel currentPointsLabelFont;

    @SerializedName("currentPointsValFont")
    private LayoutTextModel currentPointsValFont;

    @SerializedName("totalPointsLabel")
    private String totalPointsLabel;

    @SerializedName("totalPointsLabelFont")
    private LayoutTextModel totalPointsLabelFont;

    @SerializedName("totalPointsValFont")
    private LayoutTextModel totalPointsValFont;

    @SerializedName("statusLabel")
    private String statusLabel;

    @SerializedName("statusLabelFont")
    private LayoutTextModel statusLabelFont;

    @SerializedName("statusValFont")
    private LayoutTextModel statusValFont;

    @SerializedName("hasRedeem")
    private boolean hasRedeem;

    @SerializedName("infoUrl")
    private String infoUrl;

    @SerializedName("pointDispType")
    private PointDisplayType pointDispType;

    @SerializedName("maxPoints")
    private int maxPoints;

    @SerializedName("barTrackColor")
    private ColorModel barTrackColor;

    @SerializedName("barTintColor")
    private ColorModel barTintColor;

    @SerializedName("backgroundColor")
    private ColorModel backGroundColor;

    /**
     * This field is not annotated, yet Gson by default still maps it by its field name
     * pointsToRedeemRewards. When that key is absent it stays 100.
     */
    private int pointsToRedeemRewards = 100;

    public boolean hasSharpCorner() {
        return hasSharpCorner;
    }

    public int getLinearTemplate() {
        return linearTemplate;
    }

    public String getNextTier() {
        return nextTier;
    }

    /**
     * Each call with a null field returns a fresh LayoutTextModel. Changes made to the returned
     * object are not kept, and two calls give different instances. The same holds for every style
     * and colour fallback below.
     */
    public LayoutTextModel getNameFont() {
        return nameFont == null ? new LayoutTextModel() : nameFont;
    }

    public LayoutTextModel getAccountFont() {
        return accountFont == null ? new LayoutTextModel() : accountFont;
    }

    public int getPointsToRedeemRewards() {
        return pointsToRedeemRewards;
    }

    public boolean getShowIdBarCode() {
        return showIdBarCode;
    }

    public boolean getHidePoints() {
        return hidePoints;
    }

    public String getCurrentPointsLabel() {
        return currentPointsLabel == null ? "" : currentPointsLabel;
    }

    public LayoutTextModel getCurrentPointsLabelFont() {
        return currentPointsLabelFont == null ? new LayoutTextModel() : currentPointsLabelFont;
    }

    public LayoutTextModel getCurrentPointsValFont() {
        return currentPointsValFont == null ? new LayoutTextModel() : currentPointsValFont;
    }

    public String getTotalPointsLabel() {
        return totalPointsLabel == null ? "" : totalPointsLabel;
    }

    public LayoutTextModel getTotalPointsLabelFont() {
        return totalPointsLabelFont == null ? new LayoutTextModel() : totalPointsLabelFont;
    }

    public LayoutTextModel getTotalPointsValFont() {
        return totalPointsValFont == null ? new LayoutTextModel() : totalPointsValFont;
    }

    public String getStatusLabel() {
        return statusLabel == null ? "" : statusLabel;
    }

    public LayoutTextModel getStatusLabelFont() {
        return statusLabelFont == null ? new LayoutTextModel() : statusLabelFont;
    }

    public LayoutTextModel getStatusValFont() {
        return statusValFont == null ? new LayoutTextModel() : statusValFont;
    }

    public boolean getHasRedeem() {
        return hasRedeem;
    }

    public String getInfoUrl() {
        return infoUrl == null ? "" : infoUrl;
    }

    public int getMaxPoints() {
        return maxPoints;
    }

    public ColorModel getBarTrackColor() {
        // The fallback is built from 1.0, 128, 128, 128 each time the key is missing. The tint and
        // background getters use their own fixed arguments.
        return barTrackColor != null ? barTrackColor : new ColorModel(1.0, 128, 128, 128);
    }

    public ColorModel getBarTintColor() {
        return barTintColor != null ? barTintColor : new ColorModel(1.0, 0, 255, 255);
    }

    public ColorModel getBackGroundColor() {
        return backGroundColor != null ? backGroundColor : new ColorModel(1.0, 1, 1, 1);
    }

    /**
     * Unlike most getters this one has no fallback. It returns null when pointDispType is absent
     * or unrecognised, so callers must handle null as well as UNKNOWN.
     */
    public PointDisplayType getPointDispType() {
        return pointDispType;
    }

    public String getAccountNumberText() {
        return accountNumberText != null ? accountNumberText : "";
    }

    public String getMemberSinceText() {
        return memberSinceText != null ? memberSinceText : "";
    }

    public LayoutTextModel getTierMembershipDateFont() {
        return tierMembershipDateFont != null ? tierMembershipDateFont : new LayoutTextModel();
    }

    public String getNextTierPointsLabel() {
        return nextTierPointsLabel != null ? nextTierPointsLabel : "";
    }

    public String getNextRewardPointsLabel() {
        return nextRewardPointsLabel != null ? nextRewardPointsLabel : "";
    }

    public LayoutTextModel getNextPointsFont() {
        return nextPointsFont != null ? nextPointsFont : new LayoutTextModel();
    }

    public LayoutTextModel getTieritleFont() {
        return tieritleFont != null ? tieritleFont : new LayoutTextModel();
    }

    public LayoutTextModel getTierSubTitleFont() {
        return tierSubTitleFont != null ? tierSubTitleFont : new LayoutTextModel();
    }
}
