/*
 * Builds the two Volley requests used in tokenization and passes them to ApiClient.enqueue, keyed
 * by URL. The key request is a SignedTokenRequest with a fixed JSON body. The card request is a
 * plain JsonBodyRequest whose body is the CardInfoRequest. Success listeners are wrapped in
 * TaggedResponseListener and failures in ApiErrorListener, both tagged with the URL.
 */
package com.calvafen.mobile.consumer.cardtoken;

import com.android.volley.Request;
import com.android.volley.Response;
import com.google.common.base.Optional;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiCallback;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiClient;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiErrorListener;
import com.calvafen.mobile.consumer.predictspringapi.model.JsonBodyRequest;
import com.calvafen.mobile.consumer.predictspringapi.model.TaggedResponseListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class TokenRequestQueue {
    /**
     * Each list gains the value returned by ApiClient.enqueue for every request of its kind, in
     * the order added.
     */
    private final List<String> cardInfoRequests = new ArrayList<>();
    private final List<String> keyRequests = new ArrayList<>();
    private final String noEncryptionJson;

    @Inject
    public TokenRequestQueue() {
        // Must stay identical to the string RequestSigner hashes for the digest header.
        noEncryptionJson = "{\"encryptionType\":\"None\"}";
    }

    public void addCardRequest(String url,
                               CardInfoRequest request,
                               Response.Listener<CardToken> listener,
                               ApiCallback callback) {
        // Optional.of rejects a null request, so a CardInfoRequest must be supplied.
        JsonBodyRequest<CardToken> cardInfoRequest
                = new JsonBodyRequest<>(Request.Method.POST, url,
                Optional.of(request),
                new TaggedResponseListener<>(url, listener),
                new ApiErrorListener(url, callback),
                CardToken.class, false,
                Optional.<Map<String, String>>absent());

        cardInfoRequests.add(ApiClient.enqueue(url, cardInfoRequest));
    }

    public void addKeyRequest(String url,
                              RequestSigner requestSigner,
                              String merchantId, String keyId, String secretKey,
                              Response.Listener<KeyResponse> listener,
                              ApiCallback callback) {
        // Credentials and signer travel with the request, so signing happens when Volley reads its
        // headers.
        SignedTokenRequest keyRequest =
                new SignedTokenRequest(url,
                        noEncryptionJson,
                        requestSigner,
                        merchantId, keyId, secretKey,
                        new TaggedResponseListener<>(url, listener),
                        new ApiErrorListener(url, callback),
                        KeyResponse.class);

        keyRequests.add(ApiClient.enqueue(url, keyRequest));
    }
}
