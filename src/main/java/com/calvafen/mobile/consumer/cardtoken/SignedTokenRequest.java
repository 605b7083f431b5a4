/*
 * Volley POST to the key endpoint whose headers come from RequestSigner each time Volley asks for
 * them. Because of this, the date, digest and signature are computed when the request is sent, not
 * when it is built. It carries the merchant id, key id and secret only so it can pass them to the
 * signer.
 */
package com.calvafen.mobile.consumer.cardtoken;

import com.android.volley.Request;
import com.android.volley.Response;
import com.google.common.base.Optional;
import com.calvafen.mobile.consumer.predictspringapi.model.JsonBodyRequest;

import java.util.Map;

public class SignedTokenRequest extends JsonBodyRequest<KeyResponse> {
    private RequestSigner signer;
    private String merchantId;
    private String keyId;
    private String secretKey;

    public SignedTokenRequest(String url, String bodyString, RequestSigner signer,
                              String merchantId, String keyId, String secretKey,
                              Response.Listener<KeyResponse> listener,
                              Response.ErrorListener errorListener,
                              Class<KeyResponse> responseClass) {
        // The body string is sent as given. Its digest in the signed headers is computed by
        // RequestSigner from its own copy of the same text.
        super(Request.Method.POST, url, Optional.of(bodyString), listener, errorListener, responseClass, false,
                Optional.<Map<String,String>>absent());

        this.signer = signer;
        this.merchantId = merchantId;
        this.keyId = keyId;
        this.secretKey = secretKey;
    }

    @Override
    public Map<String, String> getHeaders() {
        return signer.signRequest(merchantId, keyId, secretKey);
    }
}
