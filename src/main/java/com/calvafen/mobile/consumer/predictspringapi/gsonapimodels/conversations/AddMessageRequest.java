/*
 * Request body for adding a message, filled field by field through the nested Builder, which can
 * set the private fields because it is nested; any field left unset stays null.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.conversations;

import com.google.gson.annotations.SerializedName;

/**
 * A customer's message added to a stylist conversation. The customer is named by email and
 * loyalty password, as for the other conversation calls.
 */
public class AddMessageRequest {
    @SerializedName("customerEmailId")
    private String customerEmailId;
    @SerializedName("loyalty")
    private String loyalty;
    @SerializedName("conversationId")
    private String conversationId;
    @SerializedName("text")
    private String text;

    public static class Builder {
        /**
         * The builder writes into this one instance, so build returns the same object each time,
         * and a setter called after build still changes the request already returned.
         */
        private final AddMessageRequest request = new AddMessageRequest();

        public Builder setCustomerEmailId(String customerEmailId) {
            request.customerEmailId = customerEmailId;
            return this;
        }

        public Builder setLoyalty(String loyalty) {
            request.loyalty = loyalty;
            return this;
        }

        public Builder setConversationId(String conversationId) {
            request.conversationId = conversationId;
            return this;
        }

        public Builder setText(String text) {
            request.text = text;
            return this;
        }

        public AddMessageRequest build() {
            return request;
        }
    }
}
