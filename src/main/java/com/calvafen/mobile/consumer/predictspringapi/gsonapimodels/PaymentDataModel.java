/*
 * Builds the payment part of a request body. Callers fill the fields through setters and Gson
 * writes them out under their JSON keys; there are no getters to read them back.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels;

import com.google.gson.annotations.SerializedName;

public class PaymentDataModel {

    @SerializedName("cardToken")
    private String cardToken;

    /**
     * Sent under the key referenceTransactionId, though setToken is what fills it.
     */
    @SerializedName("referenceTransactionId")
    private String token;

    @SerializedName("method")
    private String method;

    @SerializedName("paymentCard")
    private CustomerCardModel paymentCard;

    @SerializedName("paymentType")
    private String paymentType;

    @SerializedName("paypalData")
    private PaypalData paypalData;

    public void setPaymentCard(CustomerCardModel paymentCard) {
        this.paymentCard = paymentCard;
    }

    public void setPaymentType(PaymentType type) {
        // Stores the type's backend id string, not the enum itself.
        this.paymentType = type.getBackendId();
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setCardToken(String cardToken) {
        this.cardToken = cardToken;
    }

    /**
     * Sets the payment type, the method and the nested paypalData object together; a later
     * setPaymentType or setMethod call overwrites the first two.
     */
    public void setPaypalData(String token, String payerId, String email) {
        this.paymentType = PaymentType.PAYPAL.getBackendId();
        this.method = "PaypalExpress";
        this.paypalData = new PaypalData(token, payerId, email);
    }

    /**
     * A non-static inner class used only as the nested paypalData object in the serialized JSON.
     */
    private class PaypalData {
        @SerializedName("token")
        private String token;

        @SerializedName("payerId")
        private String payerId;

        @SerializedName("email")
        private String email;

        public PaypalData(String token, String payerId, String email) {
            this.token = token;
            this.payerId = payerId;
            this.email = email;
        }
    }
}
