package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.event;

import com.google.gson.annotations.SerializedName;

/**
 * The code an event attendee shows at the door: the code itself, how to render it ("QR" or a
 * barcode type) and whether the event is already full.
 */
public class EventCode {
    @SerializedName("promotionCode")
    private String promotionCode;
    @SerializedName("codeType")
    private String codeType;
    @SerializedName("isOverSubscribed")
    private boolean overSubscribed;

    public String getPromotionCode() {
        return promotionCode;
    }

    public String getCodeType() {
        return codeType;
    }

    public boolean isOverSubscribed() {
        return overSubscribed;
    }
}
