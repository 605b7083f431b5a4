/*
 * Runs a PayPal express checkout. submitCart builds a SubmitCartRequest from CartManager,
 * TokenCache and AccountHelper state and sends it through PaypalService.initExpressCheckout. When
 * init answers, a StatusPoller sends the first status request and the callback receives the
 * redirect URL. The poller reposts itself on the handler every 5 seconds until a COMPLETED or
 * CANCELED status; after 5 error retries a sixth error ends polling with onTimeout. activePoller
 * is the shared switch: a poller acts on answers only while it is the active one, and
 * cancelPolling clears it and drops pending reposts.
 */
package com.calvafen.mobile.consumer.v2.paypal;

import android.os.Handler;
import android.text.TextUtils;

import com.android.volley.Response;
import com.google.common.base.Optional;
import com.calvafen.mobile.consumer.cart.CartManager;
import com.calvafen.mobile.consumer.session.SessionState;
import com.calvafen.mobile.consumer.notifications.AccountHelper;
import com.calvafen.mobile.consumer.notifications.TokenCache;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.CustomerAddressModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.PaymentDataModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.SubmitCartRequest;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.paypal.InitPaypalResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.paypal.StatusPaypalResponse;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiCallback;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiResponse;
import com.calvafen.mobile.consumer.util.DeviceRegistrar;

import java.math.BigDecimal;

import javax.inject.Inject;

public class PaypalCheckout {

    private PaypalService service;
    /**
     * new Handler() binds to the Looper of the constructing thread, so this object must be built
     * on a thread with a Looper; all retries run on that thread.
     */
    private final Handler handler = new Handler();
    /** The poller whose answers are still acted on; null once polling is canceled. */
    private StatusPoller activePoller;

    @Inject
    public PaypalCheckout(PaypalService paypalService) {
        this.service = paypalService;
    }

    //If the cart is guest, optionalOrderId should be present
    public void submitCart(String orderIdPaypal, BigDecimal amount,
                           Optional<CustomerAddressModel> shippingAddress,
                           Optional<CustomerAddressModel> billingAddressOptional,
                           String paymentId,
                           CheckoutCallback callback) {

        //Set the session
        String session = CartManager.session == null && TokenCache.getToken().isPresent() ? TokenCache.getToken().get() : CartManager.session;

        //Set the billing address
        Optional<CustomerAddressModel> billingAddress = !billingAddressOptional.isPresent() ? shippingAddress : billingAddressOptional;

        //Set the customer email (or orderID, depending on whether it is guest checkout)
        String customerEmail_cartId = TokenCache.hasUsableToken() ? AccountHelper.getCustomerEmail() : CartManager.optionalOrderId.get();

        // By this point a guest cart must have CartManager.optionalOrderId present, since get() on
        // an absent Guava Optional throws IllegalStateException. CartManager.getCartResponse()
        // must also be non-null.
        PaymentDataModel paymentData = new PaymentDataModel();
        paymentData.setPaypalData(null, null, null);

        // Nullable values such as cart id, session, gift message and installation id are wrapped
        // with fromNullable, so a missing one is sent as absent rather than failing.
        SubmitCartRequest submitCartRequest = new SubmitCartRequest(Optional.fromNullable(
                        CartManager.getCartResponse().getCartId()),
                Optional.fromNullable(session), CartManager.getProducts(), paymentData, billingAddress,
                shippingAddress, paymentId, CartManager.getCouponCodes(),
                CartManager.getOneTimePromoCodes(), CartManager.getGiftCards(),
                customerEmail_cartId, Optional.fromNullable(SessionState.getGiftMessage()),
                Optional.fromNullable(DeviceRegistrar.getInstallationId()),
                amount,
                null,
                CartManager.optionalPromoCode);

        // The customer id is set only when the session token Optional exists and holds a value.
        if(AccountHelper.getSessionTokenOptional() != null && AccountHelper.getSessionTokenOptional().isPresent()) {
            submitCartRequest.setCustomerId(AccountHelper.getSessionTokenOptional().get());
        }

        //Set the orderId
        submitCartRequest.addOrderNumber(orderIdPaypal);

        // The session chosen above is captured so status polling uses the same session as the
        // submission.
        Response.Listener<InitPaypalResponse> rl = response -> onPaypalInit(callback, session, response);
        ApiCallback errorCallback = new ApiCallback() {
            @Override
            public void onApiError(ApiResponse apiResponse) {
                handleError(apiResponse);
            }

            @Override
            public void onFailure(ApiResponse apiResponse) {
                handleError(apiResponse);
            }

            // onError fires only for a non-empty message, but onTimeout always follows, so the
            // callback can receive both for one failure.
            private void handleError(ApiResponse apiResponse) {
                if(apiResponse != null && !TextUtils.isEmpty(apiResponse.getErrorMessage())) {
                    callback.onError(apiResponse.getErrorMessage());
                }
                callback.onTimeout();
            }
        };
        service.initExpressCheckout(submitCartRequest, rl, errorCallback);
    }

    /**
     * The poller becomes active before its first run so its own answers pass the identity check.
     * Any earlier poller stops being active, and its later answers are ignored.
     */
    private void onPaypalInit(CheckoutCallback callback, String session, InitPaypalResponse initResponse) {
        StatusPoller poller = new StatusPoller(callback, initResponse.getPollingUrl(), initResponse.getCustomerId(),
                initResponse.getCartId(), session, initResponse.getOrderId());
        activePoller = poller;
        poller.run();
        // The redirect is reported after the first status request is sent, not after it answers.
        callback.onRedirect(initResponse.getRedirectUrl(), initResponse.getOrderId());
    }

    public void cancelPolling() {
        // Drops every pending retry posted on this handler. The answer to a request already in
        // flight is ignored.
        activePoller = null;
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * onApproved, onCancelled and onTimeout end polling; onError may be followed by a retry.
     */
    public interface CheckoutCallback {
        void onRedirect(String url, String orderId);
        void onApproved(String token, String payerId, String email, String orderId);
        void onCancelled();
        void onError(String errorMsg);
        void onTimeout();
    }

    /**
     * An inner class, so it reads the enclosing checkout's activePoller, handler and service.
     * Statuses other than COMPLETED and CANCELED repost without touching attempts, so only a final
     * status, cancelPolling or the error limit stops it.
     */
    public class StatusPoller implements Runnable {
        /**
         * Counts error retries only. Example: if the first six polls fail, attempts rises 1 to 5
         * with a repost each time, and the sixth failure calls onTimeout.
         */
        private int attempts = 0;
        private final CheckoutCallback callback;
        private final String pollingUrl;
        private final String customerId;
        private final String cartId;
        private final String session;
        private final String orderId;

        StatusPoller(CheckoutCallback callback, String pollingUrl, String customerId, String cartId, String session, String orderId) {
            this.callback = callback;
            this.pollingUrl = pollingUrl;
            this.customerId = customerId;
            this.cartId = cartId;
            this.session = session;
            this.orderId = orderId;
        }

        @Override
        public void run() {
            // Each run builds fresh callbacks, but they share this poller's attempts count.
            Response.Listener<StatusPaypalResponse> rl = this::onStatusResponse;
            ApiCallback ec = new ApiCallback() {
                @Override
                public void onApiError(ApiResponse apiResponse) {
                    handleError(apiResponse);
                }

                @Override
                public void onFailure(ApiResponse apiResponse) {
                    handleError(apiResponse);
                }

                private void handleError(ApiResponse apiResponse) {
                    // After cancelPolling or a newer poller, a late error is dropped without
                    // retrying or notifying.
                    if(activePoller != StatusPoller.this) {
                        return;
                    }
                    // The message is reported on every failed poll, including ones that are then
                    // retried.
                    if(apiResponse != null && !TextUtils.isEmpty(apiResponse.getErrorMessage())) {
                        callback.onError(apiResponse.getErrorMessage());
                    }
                    if(attempts < 5) {
                        attempts += 1;
                        //Try again
                        handler.postDelayed(asRunnable(), 5000L);
                        } else {
                            callback.onTimeout();
                        }
                    }
                };
                // Sends one status request; the next one is scheduled only from this request's
                // answer.
                service.pollStatus(pollingUrl, customerId, cartId, session, orderId, rl, ec);
            }

            private void onStatusResponse(StatusPaypalResponse statusPaypalResponse) {
                // A late answer for a canceled or replaced poller is ignored.
                if(activePoller != this) {
                    return;
                }
                // The status is compared ignoring case, and a null status falls through to a
                // retry.
                if("COMPLETED".equalsIgnoreCase(statusPaypalResponse.getStatus())) {
                    // No repost is made here, so polling ends after approval.
                    callback.onApproved(statusPaypalResponse.getToken(), statusPaypalResponse.getPayerId(),
                            statusPaypalResponse.getEmail(), statusPaypalResponse.getOrderId());
                } else if("CANCELED".equalsIgnoreCase(statusPaypalResponse.getStatus())) {
                    callback.onCancelled();
                } else {
                    //Try again
                    handler.postDelayed(asRunnable(), 5000L);
                }
            }

            /**
             * Inside the anonymous ApiCallback, this refers to the callback, so this helper
             * supplies the poller itself for the repost.
             */
            private Runnable asRunnable() {
                return this;
            }


        }
    }
