/*
 * Carries the display settings for a loyalty activity list: header label, sort order, fonts for
 * each part of a transaction row, an empty-state message and a background color. Every getter
 * covers a missing value, returning "" for strings, a fresh LayoutTextModel for fonts and a fixed
 * ColorModel for the background, so callers never get null.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels;

import com.google.gson.annotations.SerializedName;

public class CustomerLoyaltyRecords {

    @SerializedName("activityHeaderLabel")
    private String activityHeaderLabel;

    @SerializedName("activityHeaderFont")
    private LayoutTextModel activityHeaderFont;

    @SerializedName("sortOrder")
    private String sortOrder;

    @SerializedName("transactionTypeFont")
    private LayoutTextModel transactionTypeFont;

    @SerializedName("transactionDateFont")
    private LayoutTextModel transactionDateFont;

    @SerializedName("transactionPointsFont")
    private LayoutTextModel transactionPointsFont;

    @SerializedName("noActivityMessage")
    private String noTransactionMsg;

    @SerializedName("noActivityMessageFont")
    private LayoutTextModel noTransactionMsgFont;

    @SerializedName("backgroundColor")
    private ColorModel backGroundColor;

    public String getActivityHeaderLabel() {
        return activityHeaderLabel == null ? "" : activityHeaderLabel;
    }

    public LayoutTextModel getActivityHeaderFont() {
        // A missing font yields a new LayoutTextModel on every call, so changes made to that
        // returned default are not kept.
        return activityHeaderFont == null ? new LayoutTextModel() : activityHeaderFont;
    }

    public String getSortOrder() {
        return sortOrder == null ? "" : sortOrder;
    }

    public LayoutTextModel getTransactionTypeFont() {
        return transactionTypeFont == null ? new LayoutTextModel() : transactionTypeFont;
    }

    public LayoutTextModel getTransactionDateFont() {
        return transactionDateFont == null ? new LayoutTextModel() : transactionDateFont;
    }

    public LayoutTextModel getTransactionPointsFont() {
        return transactionPointsFont == null ? new LayoutTextModel() : transactionPointsFont;
    }

    public String getNoTransactionMsg() {
        return noTransactionMsg == null ? "" : noTransactionMsg;
    }

    public LayoutTextModel getNoTransactionMsgFont() {
        return noTransactionMsgFont == null ? new LayoutTextModel() : noTransactionMsgFont;
    }

    public ColorModel getBackGroundColor() {
        // A missing color yields a new ColorModel built from (1.0, 1, 1, 1) on each call.
        return backGroundColor != null ? backGroundColor :
                new ColorModel(1.0, 1, 1, 1);
    }
}
