/*
 * Two static setters that write an OrderManager and a LoyaltyFacade into package-private fields of
 * an OrderConfirmationActivity; each call overwrites the field with the argument as given.
 */
package com.calvafen.mobile.consumer.ui.checkout;

import com.calvafen.mobile.consumer.v2.data.remote.loyalty.LoyaltyFacade;
import com.calvafen.mobile.consumer.v2.order.OrderManager;

public final class OrderConfirmationInjector {
    public static void injectOrderFacade(OrderConfirmationActivity instance, OrderManager orderFacade) {
        instance.orderFacade = orderFacade;
    }

    public static void injectLoyaltyFacade(OrderConfirmationActivity instance, LoyaltyFacade loyaltyFacade) {
        instance.loyaltyFacade = loyaltyFacade;
    }
}
