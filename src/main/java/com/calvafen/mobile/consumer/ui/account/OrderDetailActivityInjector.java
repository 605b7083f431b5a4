/*
 * Static setter that stores an OrderManager into an OrderDetailActivity's orderFacade field and
 * does nothing else.
 */
package com.calvafen.mobile.consumer.ui.account;

import com.calvafen.mobile.consumer.v2.order.OrderManager;

/**
 * OrderDetailActivity setter injector
 */
public final class OrderDetailActivityInjector {
    public static void injectOrderFacade(OrderDetailActivity instance, OrderManager orderFacade) {
        instance.orderFacade = orderFacade;
    }
}
