/*
 * Wraps the transactions object of a loyalty activity reply, which is null when the key is
 * missing.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels;

import com.google.gson.annotations.SerializedName;

public class LoyaltyActivityResponse {
    @SerializedName("transactions")
    private TransactionModel transactions;

    public TransactionModel getTransactions() {
        return transactions;
    }
}
