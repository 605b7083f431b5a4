/*
 * Carries the card list and address list returned after adding a card, mapped by Gson from the
 * "cardList" and "addressList" keys.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AddCardResponse {
    /**
     * Starts empty so getCardList is non-null when the key is absent; the constructor or setter
     * can still replace it with null.
     */
    @SerializedName("cardList")
    private List<CustomerCardModel> cardList = new ArrayList<CustomerCardModel>();

    /**
     * Has no default, so this stays null unless the response includes the key or a value is set.
     */
    @SerializedName("addressList")
    private List<CustomerAddressModel> addressList;

    public AddCardResponse() {
    }

    public AddCardResponse(List<CustomerCardModel> cardList, List<CustomerAddressModel> addressList) {
        this.cardList = cardList;
        this.addressList = addressList;
    }

    public List<CustomerCardModel> getCardList() {
        return cardList;
    }

    public List<CustomerAddressModel> getAddressList() {
        return addressList;
    }

    public void setCardList(List<CustomerCardModel> cardList) {
        this.cardList = cardList;
    }

    public void setAddressList(List<CustomerAddressModel> addressList) {
        this.addressList = addressList;
    }
}
