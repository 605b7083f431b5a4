/*
 * Builds a Google Pay payment request from the cart and opens the payment sheet for it.
 * requestPayment picks the tokenization parameters and card networks, then hands them with the
 * cart to buildPaymentDataRequest, which uses buildTransactionInfo for the amount. It either reads
 * them from shared application state or builds them locally for the Stripe gateway. The request
 * task goes to AutoResolveHelper, so the outcome arrives in the calling activity's
 * onActivityResult, not back here.
 */
package com.calvafen.mobile.consumer.util.wallet;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.wallet.AutoResolveHelper;
import com.google.android.gms.wallet.CardRequirements;
import com.google.android.gms.wallet.PaymentData;
import com.google.android.gms.wallet.PaymentDataRequest;
import com.google.android.gms.wallet.PaymentMethodTokenizationParameters;
import com.google.android.gms.wallet.PaymentsClient;
import com.google.android.gms.wallet.TransactionInfo;
import com.google.android.gms.wallet.WalletConstants;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.product.Product2;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class WalletPaymentLauncher {

    /**
     * fetchTokenParams takes precedence over hasStripeAndroidPay. If both are false, params and
     * allowedCardNetworks stay null and are still passed on to the request builder. mContext must
     * be an Activity, because it is cast to one when the task is resolved.
     */
    public static void requestPayment(boolean fetchTokenParams, boolean hasStripeAndroidPay, String stripeKey, PaymentsClient mPaymentsClient, Context mContext, List<Product2> mProductsInCart, boolean requireShipping) {
        PaymentMethodTokenizationParameters params = null;
        Collection<Integer> allowedCardNetworks = null;

        if (fetchTokenParams) {
            params = CalvaFenApplication.getInstance().paymentTokenizationParams;
            allowedCardNetworks = CalvaFenApplication.getInstance().paymentMethodTypes;
        } else if (hasStripeAndroidPay) {
            String STRIPE_PUB_KEY = stripeKey;

            params = buildTokenizationParameters(STRIPE_PUB_KEY);
            allowedCardNetworks = allowedCardNetworks();
        }

        // The request always asks for phone number, email and a full billing address, and asks for
        // a shipping address only when requireShipping is true.
        PaymentDataRequest request = buildPaymentDataRequest(mProductsInCart, params, allowedCardNetworks, requireShipping);
        Task<PaymentData> fullWallet = mPaymentsClient.loadPaymentData(request);
        // 991 is the request code delivered back to the activity's onActivityResult
        AutoResolveHelper.resolveTask(fullWallet, (Activity) mContext, 991);
    }

    private static PaymentDataRequest buildPaymentDataRequest(List<Product2> mProductsInCart, PaymentMethodTokenizationParameters params, Collection<Integer> allowedCardNetworks, boolean requireShipping) {
        return PaymentDataRequest.newBuilder()
                .setShippingAddressRequired(requireShipping)
                .setPhoneNumberRequired(true)
                .setEmailRequired(true)
                .addAllowedPaymentMethod(WalletConstants.PAYMENT_METHOD_CARD)
                .addAllowedPaymentMethod(WalletConstants.PAYMENT_METHOD_TOKENIZED_CARD)
                .setPaymentMethodTokenizationParameters(params)
                .setTransactionInfo(buildTransactionInfo(mProductsInCart))
                .setCardRequirements(
                        CardRequirements.newBuilder()
                                .addAllowedCardNetworks(allowedCardNetworks)
                                .setBillingAddressRequired(true)
                                .setBillingAddressFormat(WalletConstants.BILLING_ADDRESS_FORMAT_FULL)
                                .build()
                )
                .build();
    }

    /**
     * Each product in the list adds its cart price to the total, rounded to two places with
     * HALF_EVEN. For example, cart prices of 10.005 and 5 round to 10.00 and 5.00, giving a total
     * of 15.00.
     */
    private static TransactionInfo buildTransactionInfo(List<Product2> mProductsInCart) {
        BigDecimal totalPrice = new BigDecimal(0).setScale(2, RoundingMode.HALF_EVEN);

        for (Product2 cartProduct : mProductsInCart) {
            //safeguard in case app tries to pass 0 as quantity
            if(cartProduct.getQuantity()==0){
                // This writes to the caller's product object, so any other code holding the same
                // cart list sees a quantity of 1 afterwards.
                cartProduct.setQuantity(1);
            }
            BigDecimal price = cartProduct.getCartPriceBigDecimal().setScale(2, RoundingMode.HALF_EVEN);
            totalPrice = totalPrice.add(price).setScale(2, RoundingMode.HALF_EVEN);

        }

        // The status is ESTIMATED, so the amount shown in the sheet is not a final price.
        // toPlainString keeps the value out of exponent notation.
        return TransactionInfo.newBuilder()
                .setTotalPriceStatus(WalletConstants.TOTAL_PRICE_STATUS_ESTIMATED)
                .setTotalPrice(totalPrice.toPlainString())
                .setCurrencyCode(CalvaFenApplication.getCurrencyCode())
                .build();
    }

    /**
     * Sets up gateway tokenization so that Google Pay returns a Stripe token made with the given
     * publishable key.
     */
    private static PaymentMethodTokenizationParameters buildTokenizationParameters(String stripePublicKey) {
        return PaymentMethodTokenizationParameters.newBuilder()
                .setPaymentMethodTokenizationType(WalletConstants.PAYMENT_METHOD_TOKENIZATION_TYPE_PAYMENT_GATEWAY)
                .addParameter("gateway", "stripe")
                .addParameter("stripe:publishableKey", stripePublicKey)
                .addParameter("stripe:version", "2018-11-08")
                .build();
    }

    /**
     * Card networks accepted for payment.
     */
    private static List<Integer> allowedCardNetworks() {
        // Arrays.asList gives a fixed-size list, so callers cannot add networks to the returned
        // value.
        return Arrays.asList(
                WalletConstants.CARD_NETWORK_AMEX,
                WalletConstants.CARD_NETWORK_DISCOVER,
                WalletConstants.CARD_NETWORK_VISA,
                WalletConstants.CARD_NETWORK_MASTERCARD);
    }
}
