/*
 * Request body that Gson serializes to start a conversation, filled only through the nested
 * Builder, which writes straight into one instance.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.conversations;

import com.google.gson.annotations.SerializedName;

/**
 * Starts a stylist conversation: the opening text, the outfits asked for and whether it is a gift.
 */
public class CreateConversationRequest {
    @SerializedName("customerEmailId")
    private String customerEmailId;
    @SerializedName("loyalty")
    private String loyalty;
    @SerializedName("text")
    private String text;
    @SerializedName("outfits")
    private String[] outfits;
    /**
     * Primitive, so it is always sent and is false unless setGift is called, while String fields
     * left unset stay null.
     */
    @SerializedName("isGift")
    private boolean gift;

    public static class Builder {
        /**
         * build returns this same instance without copying, so setters called after build change
         * the request already returned, and every build call gives the same object.
         */
        private final CreateConversationRequest request = new CreateConversationRequest();

        public Builder setCustomerEmailId(String customerEmailId) {
            request.customerEmailId = customerEmailId;
            return this;
        }

        public Builder setLoyalty(String loyalty) {
            request.loyalty = loyalty;
            return this;
        }

        public Builder setText(String text) {
            request.text = text;
            return this;
        }

        public Builder setOutfits(String[] outfits) {
            request.outfits = outfits;
            return this;
        }

        public Builder setGift(boolean gift) {
            request.gift = gift;
            return this;
        }

        public CreateConversationRequest build() {
            return request;
        }
    }
}
