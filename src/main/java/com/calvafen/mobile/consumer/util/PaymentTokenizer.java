/*
 * Turns card details into a payment token through one of three providers: Braintree or Stripe when
 * their keys are configured, or a legacy Volley tokenizer fed with URLs and credentials from
 * config. initialize must run before submitPayment. It sets up Braintree, or Stripe if Braintree
 * has no key, and registers listeners that send Braintree results to the callback given to
 * initialize. submitPayment then tries Braintree, the legacy path and Stripe in that order, and
 * answers through PaymentCallback. When none of them is available, submitPayment returns without
 * calling back.
 */
package com.calvafen.mobile.consumer.util;

import android.app.Activity;
import android.text.TextUtils;

import com.android.volley.Response;
import com.braintreepayments.api.BraintreeFragment;
import com.braintreepayments.api.exceptions.InvalidArgumentException;
import com.braintreepayments.api.interfaces.BraintreeCancelListener;
import com.braintreepayments.api.interfaces.BraintreeErrorListener;
import com.braintreepayments.api.interfaces.PaymentMethodNonceCreatedListener;
import com.braintreepayments.api.models.CardBuilder;
import com.braintreepayments.api.models.PaymentMethodNonce;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.cardtoken.CardToken;
import com.calvafen.mobile.consumer.cardtoken.CardTokenizer;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.CustomerAddressModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.CustomerCardModel;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiCallback;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiResponse;
import com.stripe.android.Stripe;
import com.stripe.android.TokenCallback;
import com.stripe.android.model.Card;
import com.stripe.android.model.Token;

import javax.inject.Inject;

public class PaymentTokenizer {
    private Activity hostActivity;
    /**
     * Null until initialize sets it; each initialize call sets at most one of this and stripe, and
     * submitPayment picks a provider by their nullness.
     */
    private BraintreeFragment brainTreeClient;
    /**
     * When false, initialize sets up no provider; isPaymentEnabled reports this flag.
     */
    private boolean enabled;
    /**
     * Selects the Volley path, which is checked after Braintree, so an initialized Braintree
     * client wins over it.
     */
    private boolean useLegacyApi;
    private CardTokenizer paymentService;
    private Stripe stripe;

    /**
     * Only stores its arguments; no provider exists until initialize runs.
     */
    @Inject
    public PaymentTokenizer(Activity hostActivity,
                            boolean useLegacyApi,
                            boolean enabled,
                            CardTokenizer paymentService) {
        this.hostActivity = hostActivity;
        this.useLegacyApi = useLegacyApi;
        this.enabled = enabled;
        this.paymentService = paymentService;
    }

    public void initialize(final PaymentCallback callback) {
        final MobileConfig config = MobileConfigManager.getInstance().getConfig();
        String BRAINTREE_TOKENIZATION_KEY = config.getBraintreeTokenizationKey();
        String STRIPE_API_KEY = config.getStripeApiKey();

        // Returns when disabled or when neither key is set; the legacy path in submitPayment needs
        // neither key, so it does not depend on this setup.
        if (!enabled
                || (TextUtils.isEmpty(BRAINTREE_TOKENIZATION_KEY)
                        && TextUtils.isEmpty(STRIPE_API_KEY))) {
            return;
        }

        // Braintree takes precedence: with both keys set, no Stripe instance is created.
        if (!TextUtils.isEmpty(BRAINTREE_TOKENIZATION_KEY)) {
            try {
                brainTreeClient = BraintreeFragment.newInstance(hostActivity, BRAINTREE_TOKENIZATION_KEY);

                // Each cast chooses which listener interface the lambda implements. The listeners
                // keep initialize's callback, so Braintree outcomes reach it even when
                // submitPayment is handed a different one.
                brainTreeClient.addListener((BraintreeErrorListener) error -> notifyError(callback, error));
                brainTreeClient.addListener((BraintreeCancelListener) requestCode -> notifyCancel(callback, requestCode));
                brainTreeClient.addListener((PaymentMethodNonceCreatedListener) nonce -> notifyNonce(callback, nonce));
            } catch (InvalidArgumentException e) {
                // Braintree stays uninitialized, so no card is tokenized through it
                return;
            }
        } else if (!TextUtils.isEmpty(STRIPE_API_KEY)) {
            stripe = new Stripe(hostActivity, STRIPE_API_KEY);
        }
    }

    private static void notifyError(final PaymentCallback callback, final Exception error) {
        // Errors are shown as a toast as well as passed on as their message.
        ToastUtils.showToast(error.getMessage());
        callback.onError(error.getMessage());
    }

    private static void notifyCancel(final PaymentCallback callback, final int requestCode) {
        // The request code is dropped; the callback only learns that a cancel happened.
        callback.onCancel();
    }

    private static void notifyNonce(final PaymentCallback callback, final PaymentMethodNonce nonce) {
        callback.onNonce(nonce.getNonce());
    }

    public boolean isPaymentEnabled() {
        return enabled;
    }

    public void submitPayment(CustomerCardModel cardModel, CustomerAddressModel address,
                              final PaymentCallback callback) {
        // With no provider ready there is no tokenizing and no callback at all.
        if (brainTreeClient == null && !useLegacyApi && stripe == null) {
            return;
        }

        if (brainTreeClient != null) {
            // perform a Braintree tokenization
            String expirationMonth = String.valueOf(cardModel.getExpirationMonth());
            // Pads single-digit months: month 3 with year 2027 gives "03/2027", and month 11 gives
            // "11/2027"; the year is used as given.
            if (cardModel.getExpirationMonth() < 10) {
                expirationMonth = "0" + expirationMonth;
            }
            CardBuilder cardBuilder = new CardBuilder()
                    .cardNumber(cardModel.getNumber())
                    .cvv(cardModel.getCvc())
                    .expirationDate(String.format("%s/%d", expirationMonth, cardModel.getExpirationYear()));

            // Billing fields are optional; with a null address Braintree gets only the number, CVV
            // and expiry.
            if (address != null) {
                cardBuilder
                        .firstName(address.getFirstName())
                        .lastName(address.getLastName())
                        .streetAddress(address.getAddressLine1())
                        .extendedAddress(address.getAddressLine2().isPresent()
                                ? address.getAddressLine2().get() : "")
                        .locality(address.getCity())
                        .region(address.getState())
                        .postalCode(address.getPostalCode())
                        .countryCodeAlpha3(address.getISO3CountryCode());
            }

            // Nothing comes back here; the nonce or error arrives through the listeners registered
            // in initialize.
            com.braintreepayments.api.Card.tokenize(brainTreeClient, cardBuilder);
        } else if (useLegacyApi) {
            // perform a tokenization via Volley
            submitViaVolley(cardModel, callback);
        } else if (stripe != null) {
            // perform a Stripe tokenization

            Card card = new Card(cardModel.getNumber(), cardModel.getExpirationMonth(),
                    cardModel.getExpirationYear(), cardModel.getCvc());

            // A null address leaves the Stripe card's billing fields unset; month and year above
            // go in as plain numbers with no padding.
            if (address != null) {
                card.setName(address.getFullName());
                card.setAddressLine1(address.getAddressLine1());
                card.setAddressLine2(address.getAddressLine2().isPresent()
                        ? address.getAddressLine2().get() : "");
                card.setAddressCity(address.getCity());
                card.setAddressState(address.getState());
                card.setAddressZip(address.getPostalCode());
                // Stripe gets the country as the model returns it, while Braintree above gets the
                // three-letter ISO code.
                card.setAddressCountry(address.getCountry());
            }

            // Stripe results go to submitPayment's own callback, with the token id passed as the
            // nonce.
            stripe.createToken(card, new TokenCallback() {
                public void onSuccess(Token token) {
                    callback.onNonce(token.getId());
                }

                public void onError(Exception error) {
                    callback.onError(error.getMessage());
                }
            });
        }
    }

    private void submitViaVolley(CustomerCardModel cardModel,
                                 final PaymentCallback callback) {
        MobileConfig config = MobileConfigManager.getInstance().getConfig();
        // The Volley path reports through onSuccess with the token and masked card number, not
        // onNonce.
        paymentService.tokenizeCard(cardModel,
                config.getCyberSourceKeyGenerationUrl(),
                config.getCyberSourceTokenizationUrl(),
                config.getCardTokenizationMerchantId(),
                config.getCardTokenizationKeyId(),
                config.getCardTokenizationSharedSecret(),
                new Response.Listener<CardToken>() {
                    @Override
                    public void onResponse(CardToken cardToken) {
                        deliverToken(cardToken);
                    }

                    public void deliverToken(CardToken cardToken) {
                        callback.onSuccess(cardToken.getToken(), cardToken.getMaskedPan());
                    }
                },
                new ApiCallback() {

                    @Override
                    public void onApiError(ApiResponse response) {
                        // API errors pass through ApiCallback's own handling before the payment
                        // callback hears of them; plain failures in onFailure skip that step.
                        super.onApiError(response);
                        callback.onError(response.getErrorMessage());
                    }

                    @Override
                    public void onFailure(ApiResponse response) {
                        callback.onError(response.getErrorMessage());
                    }
        });
    }

    /**
     * onNonce serves Braintree and Stripe, onSuccess serves the legacy path, and onError carries
     * failures from all three.
     */
    public interface PaymentCallback {
        void onNonce(String nonce);
        /**
         * Only Braintree's cancel listener calls this.
         */
        void onCancel();
        void onError(String errorMessage);
        void onSuccess(String token, String maskedPan);
    }
}
