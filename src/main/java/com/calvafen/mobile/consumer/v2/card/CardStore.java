/*
 * Holds the customer's cards in the inherited value (an AddCardResponse) and mixes cards saved
 * only on the device, marked locallySaved, with cards the server returns. Remote operations look
 * up the Fetcher with provider.get(customerId, getClass()) and act only when it is a CardService.
 * Their replies come back through the private on* handlers, which call mergeCards to keep local
 * cards and replace the rest with the server list. Address lists are pushed to or read from
 * AddressManager. addCard, removeCard, clearLocalCards and mergeCards create an empty
 * AddCardResponse when value is still null.
 */
package com.calvafen.mobile.consumer.v2.card;

import com.android.volley.Response;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.AddAddressResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.AddCardResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.CustomerAddressModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.CustomerCardModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.SetPreferredCardModel;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiCallback;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiResponse;
import com.calvafen.mobile.consumer.v2.data.source.address.AddressManager;
import com.calvafen.mobile.consumer.v2.loader.Fetcher;
import com.calvafen.mobile.consumer.v2.loader.LazyLoader;
import com.calvafen.mobile.consumer.v2.loader.ServiceProvider;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

public class CardStore extends LazyLoader<AddCardResponse> {
    /**
     * Receives billing addresses for local-only cards and the address lists that card responses
     * carry.
     */
    private final AddressManager addressManager;

    @Inject
    public CardStore(AddressManager addressManager, ServiceProvider provider) {
        super(provider);
        this.addressManager = addressManager;
    }

    /**
     * The listener always receives the whole card list after the change, not only the new card.
     */
    public void addCard(boolean isLoggedIn, boolean preferredCard,
                        String customerId, CustomerCardModel card, CustomerAddressModel billingAddress,
                        Response.Listener<List<CustomerCardModel>> listener, ApiCallback errorCallback) {

        // fillType is called when the type is null, empty or CustomerCardModel.UNKNOWN, before the
        // card is stored or sent.
        if(card.getType() == null || card.getType().isEmpty() || card.getType().equals(CustomerCardModel.UNKNOWN)) {
            card.fillType();
        }

        if(value == null) {
            value = new AddCardResponse();
        }

        // Without a remote account the card is only kept locally
        if(!isLoggedIn) {
            // The flag lets mergeCards keep this card when a server list replaces the others, and
            // lets clearLocalCards find it.
            card.setLocallySaved(true);
            value.getCardList().add(card);

            if(billingAddress != null) {
                // With a billing address the listener waits for the address manager's answer via
                // onAddressAdded; an address failure goes to errorCallback even though the card
                // was already added to the list.
                addressManager.addAddress(preferredCard, customerId, billingAddress, addAddressResponse -> onAddressAdded(listener, addAddressResponse), errorCallback);
            } else {
                listener.onResponse(value.getCardList());
            }

            return;
        }

        Response.Listener<AddCardResponse> rl = cardResponse -> onCardAdded(listener, cardResponse);
        // If the provider returns anything other than a CardService, nothing is sent and neither
        // callback fires.
        Fetcher fetcher = provider.get(customerId, getClass());
        if(fetcher instanceof CardService) {
            CardService cardService = (CardService) fetcher;
            cardService.addCard(customerId, card, billingAddress, rl, errorCallback);
        }
    }

    private void onAddressAdded(Response.Listener<List<CustomerCardModel>> listener, AddAddressResponse addAddressResponse) {
        // Keeps the current cards and takes the address list from the address manager's reply.
        value = new AddCardResponse(value.getCardList(), addAddressResponse.getAddressList());
        listener.onResponse(value.getCardList());
    }

    private void onCardAdded(Response.Listener<List<CustomerCardModel>> listener, AddCardResponse addCardResponse) {
        // A null response is dropped without calling the listener.
        if(addCardResponse != null) {
            if(addCardResponse.getAddressList() != null) {
                // The server's address list replaces the manager's remote addresses. A response
                // without a list passes null on.
                this.addressManager.replaceRemoteAddresses(addCardResponse.getAddressList());
            } else {
                this.addressManager.replaceRemoteAddresses(null);
            }
            mergeCards(addCardResponse.getCardList());
            listener.onResponse(value.getCardList());
        }
    }

    public void removeCard(String customerId, CustomerCardModel card,
                           Response.Listener<AddCardResponse> listener, ApiCallback errorCallback) {
        if(card == null) return;

        if(value == null) {
            value = new AddCardResponse();
        }

        // Both the local and the remote path end in onCardsFetched, so the listener gets value
        // rebuilt with the manager's addresses.
        Response.Listener<AddCardResponse> rl = addCardResponse -> onCardsFetched(listener, addCardResponse);

        // Locally saved cards are removed only from memory, and no request is sent. Only the first
        // entry equal to the card is removed.
        if(card.isLocallySaved()) {
            boolean cardFound = false;

            Iterator<CustomerCardModel> iterator = value.getCardList().iterator();
            while (iterator.hasNext()) {
                CustomerCardModel cardModel = iterator.next();
                if (card.equals(cardModel)) {
                    cardFound = true;
                    iterator.remove();
                    break;
                }
            }

            if(!cardFound) {
                // The card was not in the list, so the caller gets a generic failure instead of a
                // response.
                errorCallback.onFailure(new ApiResponse("Please try again", "Please try again"));
            } else {
                // Passing value itself makes onCardsFetched see the same object and skip the
                // merge.
                rl.onResponse(value);
            }
            return;
        }

        Fetcher fetcher = provider.get(customerId, getClass());
        if(fetcher instanceof CardService) {
            CardService cardService = (CardService) fetcher;
            cardService.deleteCard(customerId, card, rl, errorCallback);
        }
    }

    private void onCardsFetched(Response.Listener<AddCardResponse> listener, AddCardResponse addCardResponse) {
        if(addCardResponse != null) {
            // Locally saved cards are kept and the server list replaces the rest. Addresses come from
            // the address manager.
            if(addCardResponse != value) {
                // Merging value into itself would be wrong: for [L1 local, R1], the list is
                // cleared, L1 is re-added, then the same list [L1] is added again, so R1 is lost
                // and L1 doubled.
                mergeCards(addCardResponse.getCardList());
            }
            value = new AddCardResponse(value.getCardList(), addressManager.getAddressList());
            listener.onResponse(value);
        } else {
            // Even a null response answers the listener, with the current value.
            listener.onResponse(value);
        }
    }

    public void setPreferredCard(String customerId, CustomerCardModel card,
                                 Response.Listener<SetPreferredCardModel> listener, ApiCallback errorCallback) {
        Response.Listener<SetPreferredCardModel> rl = setPreferredCardModel -> onPreferredSet(listener, setPreferredCardModel);

        // The preferred flag is set on a new CustomerCardModel built from card, not on the
        // caller's object.
        CustomerCardModel cardPreferred = new CustomerCardModel(card);
        cardPreferred.setPreferredCard(true);

        Fetcher fetcher = provider.get(customerId, getClass());
        if(fetcher instanceof CardService) {
            CardService cardService = (CardService) fetcher;
            // False means CardService had no usable token, which is turned into a generic failure
            // for the caller.
            if (!cardService.setPreferredCard(customerId, cardPreferred, rl, errorCallback)) {
                errorCallback.onFailure(new ApiResponse("Please try again", "Please try again"));
            }
        }
    }

    private void onPreferredSet(Response.Listener<SetPreferredCardModel> listener, SetPreferredCardModel setPreferredCardModel) {
        // A null model leaves value untouched, but the listener is still called with null.
        if(setPreferredCardModel != null) {
            mergeCards(setPreferredCardModel.getCardList());
            value = new AddCardResponse(value.getCardList(), addressManager.getAddressList());
        }
        listener.onResponse(setPreferredCardModel);
    }

    /**
     * Keeps locally saved cards first and appends the server cards in their order. Example: value
     * [L1 local, R1] with remote [R2, R3] gives [L1, R2, R3]; null remote gives [L1]. The list is
     * changed in place.
     */
    private void mergeCards(List<CustomerCardModel> remoteCards) {
        if(value == null) {
            value = new AddCardResponse();
        }

        List<CustomerCardModel> localCards = new ArrayList<>();

        for(CustomerCardModel cardModel : value.getCardList()) {
            if(cardModel.isLocallySaved()) {
                localCards.add(cardModel);
            }
        }

        value.getCardList().clear();
        value.getCardList().addAll(localCards);

        if(remoteCards != null) {
            value.getCardList().addAll(remoteCards);
        }
    }

    /**
     * Removes only locally saved cards and keeps server cards; no listener is called.
     */
    public void clearLocalCards() {
        if(value == null) {
            value = new AddCardResponse();
        }

        Iterator<CustomerCardModel> iterator = value.getCardList().iterator();
        while (iterator.hasNext()) {
            CustomerCardModel cardModel = iterator.next();
            if (cardModel.isLocallySaved()) {
                iterator.remove();
            }
        }
    }

    public void cancelRequests(String customerId) {
        Fetcher fetcher = provider.get(customerId, getClass());
        // The provider may return null for this customer, in which case there is nothing to
        // cancel.
        if(fetcher != null) {
            fetcher.cancelOutstandingRequests();
        }
    }
}
