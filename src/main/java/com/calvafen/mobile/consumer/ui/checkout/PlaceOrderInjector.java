/*
 * Static setters that each write one dependency into a package-private field of a
 * PlaceOrderActivity, replacing whatever was there with the argument as given. Several field names
 * do not match their types, so go by the method's parameter type when wiring.
 */
package com.calvafen.mobile.consumer.ui.checkout;

import com.calvafen.mobile.consumer.v2.helpers.BraintreeWebView;
import com.calvafen.mobile.consumer.v2.data.source.address.AddressManager;
import com.calvafen.mobile.consumer.v2.cart.checkout.ShippingMethodService;
import com.calvafen.mobile.consumer.v2.cart.checkout.ThreeDsCheckoutController;
import com.calvafen.mobile.consumer.v2.card.CardStore;
import com.calvafen.mobile.consumer.v2.paypal.PaypalCheckout;

public final class PlaceOrderInjector {
    /**
     * The paymentFacade field holds a CardStore.
     */
    public static void injectPaymentFacade(PlaceOrderActivity instance, CardStore paymentFacade) {
        instance.paymentFacade = paymentFacade;
    }

    public static void injectAddressFacade(PlaceOrderActivity instance, AddressManager addressFacade) {
        instance.addressFacade = addressFacade;
    }

    /**
     * The checkoutFacade field holds a ShippingMethodService.
     */
    public static void injectCheckoutFacade(PlaceOrderActivity instance, ShippingMethodService checkoutFacade) {
        instance.checkoutFacade = checkoutFacade;
    }

    public static void injectBraintreeEncryptionWrapper(PlaceOrderActivity instance, BraintreeWebView braintreeEncryptionWrapper) {
        instance.braintreeEncryptionWrapper = braintreeEncryptionWrapper;
    }

    /**
     * The threeDsFacade field holds a ThreeDsCheckoutController.
     */
    public static void injectThreeDsFacade(PlaceOrderActivity instance, ThreeDsCheckoutController threeDsFacade) {
        instance.threeDsFacade = threeDsFacade;
    }

    public static void injectPaypalExpressFacade(PlaceOrderActivity instance, PaypalCheckout paypalExpressFacade) {
        instance.paypalExpressFacade = paypalExpressFacade;
    }
}
