/*
 * Tokenizes a card in two chained network steps. It first enqueues a signed key request, and only
 * from that request's success listener does it post the card details tagged with the returned key
 * id. The final CardToken reaches the caller's listener. The one ApiCallback is handed to both
 * requests, so a failure at either step is reported through it.
 */
package com.calvafen.mobile.consumer.cardtoken;

import com.android.volley.Response;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.CustomerCardModel;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiCallback;

import javax.inject.Inject;

public class CardTokenizer {
    /**
     * Not used directly here; it is handed to the queue, where the key request calls it to build
     * headers at send time.
     */
    final RequestSigner signer;
    private final TokenRequestQueue requestQueue;

    @Inject
    public CardTokenizer(TokenRequestQueue requestQueue, RequestSigner signer) {
        this.signer = signer;
        this.requestQueue = requestQueue;
    }
    private void sendKeyRequest(final String keyUrl, String merchantId, String keyId,
                                String secretKey,
                                Response.Listener<KeyResponse> listener,
                                ApiCallback callback) {
        requestQueue.addKeyRequest(keyUrl, signer, merchantId, keyId, secretKey, listener, callback);
    }

    public void tokenizeCard(final CustomerCardModel card,
                             final String keyUrl,
                             final String postCardUrl,
                             String merchantId, String keyId, String secretKey,
                             final Response.Listener<CardToken> listener,
                             final ApiCallback callback) {

        // The card is never sent up front. postCardToken runs only when the key request succeeds,
        // so the card request always carries a key id from a response in hand.
        sendKeyRequest(keyUrl, merchantId, keyId, secretKey,
                keyResponse -> {
                    postCardToken(card, postCardUrl, listener, callback, keyResponse);
                },
                callback);
    }

    private void postCardToken(CustomerCardModel card, String postCardUrl,
                               Response.Listener<CardToken> listener,
                               ApiCallback callback, KeyResponse keyResponse) {
        // A null key response ends the flow quietly: no card request is sent, and neither the
        // listener nor the callback is called from here.
        if (keyResponse != null) {
            CardInfo cardInfo = new CardInfo(card);
            CardInfoRequest cardInfoRequest = new CardInfoRequest(keyResponse.getKeyId(), cardInfo);
            requestQueue.addCardRequest(postCardUrl, cardInfoRequest, listener, callback);
        }
    }
}
