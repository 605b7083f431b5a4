package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The customer's cards after one was made the preferred card.
 */
public class SetPreferredCardModel {
    @SerializedName("cardList")
    private List<CustomerCardModel> cardList = new ArrayList<>();

    public List<CustomerCardModel> getCardList() {
        return cardList == null ? new ArrayList<>() : cardList;
    }
}
