package com.calvafen.mobile.consumer.notifications.callbacks;

import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.CartResponse;

/**
 * Callback that receives a cart response
 */
public interface CartResponseCallback {
    /**
     * Called with the cart response.
     *
     * @param cartResponse Response from the server.
     */
    void onResponse(CartResponse cartResponse);
}
