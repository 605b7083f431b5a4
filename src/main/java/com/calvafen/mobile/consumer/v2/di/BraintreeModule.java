/*
 * Builds the Braintree web-view helper for two screens, the payment-card activity and the
 * place-order activity, each under its own @Named key. Also builds a PaymentTokenizer for the
 * payment-card screen. Every provider reads the given activity's mobile config.
 */
package com.calvafen.mobile.consumer.v2.di;

import com.calvafen.mobile.consumer.cardtoken.CardTokenizer;
import com.calvafen.mobile.consumer.ui.account.PaymentCardActivity;
import com.calvafen.mobile.consumer.ui.checkout.PlaceOrderActivity;
import com.calvafen.mobile.consumer.util.PaymentTokenizer;
import com.calvafen.mobile.consumer.v2.helpers.BraintreeWebView;

import javax.inject.Named;

public class BraintreeModule {
    @Named("BRAINTREE_PAYMENT_KEY")
    public static BraintreeWebView provideBraintreePaymentCard(PaymentCardActivity paymentCardActivity) {
        return new BraintreeWebView(paymentCardActivity.getMobileConfig(), paymentCardActivity);
    }

    @Named("BRAINTREE_PLACEORDER_KEY")
    public static BraintreeWebView provideBraintreePlaceOrder(PlaceOrderActivity activity) {
        return new BraintreeWebView(activity.getMobileConfig(), activity);
    }

    public static PaymentTokenizer providePaymentTokenizer(PaymentCardActivity activity, CardTokenizer cardTokenizer) {
        // getMobileConfig() is called twice and its result is dereferenced, so a null config
        // throws NullPointerException. The two tokenization flags are passed as plain booleans
        // with the shared CardTokenizer.
        return new PaymentTokenizer(activity, activity.getMobileConfig().hasCardTokenization(), activity.getMobileConfig().isCreditCardTokenizationEnabled(), cardTokenizer);
    }
}
