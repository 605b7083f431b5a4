/*
 * Read-only extra charge filled by Gson: a display string paired with its amount as a BigDecimal,
 * each null when its key is absent.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class AdditionalCharges {
    @SerializedName("display")
    private String display;
    @SerializedName("value")
    private BigDecimal value;

    public String getDisplay() {
        return display;
    }

    public BigDecimal getValue() {
        return value;
    }
}
