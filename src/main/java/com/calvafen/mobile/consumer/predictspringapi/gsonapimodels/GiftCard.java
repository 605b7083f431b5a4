package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

/**
 * A gift card applied to the cart: number, PIN and the balance the server reports for it.
 */
public class GiftCard {
    @SerializedName("cardNum")
    private String cardNum;
    @SerializedName("cardPin")
    private String cardPin;
    @SerializedName("balance")
    private BigDecimal balance;

    public String getCardNum() {
        return cardNum;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public void setCardPin(String cardPin) {
        this.cardPin = cardPin;
    }

    public BigDecimal getBalance() {
        return balance;
    }

    public void setBalance(BigDecimal balance) {
        this.balance = balance;
    }
}
