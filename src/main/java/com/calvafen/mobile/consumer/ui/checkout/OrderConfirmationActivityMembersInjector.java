/*
 * Writes OrderConfirmationActivity's loyalty and order managers straight into its fields, with one
 * method per field. Both fields must stay visible inside this package, and the calls can come in
 * any order.
 */
package com.calvafen.mobile.consumer.ui.checkout;

import com.calvafen.mobile.consumer.v2.data.remote.loyalty.LoyaltyFacade;
import com.calvafen.mobile.consumer.v2.order.OrderManager;

/**
 * Sets the injected fields of OrderConfirmationActivity.
 */
public final class OrderConfirmationActivityMembersInjector {
  public static void injectLoyaltyFacade(OrderConfirmationActivity instance, LoyaltyFacade loyaltyFacade) {
    instance.loyaltyFacade = loyaltyFacade;
  }

  public static void injectOrderFacade(OrderConfirmationActivity instance, OrderManager orderFacade) {
    instance.orderFacade = orderFacade;
  }
}
