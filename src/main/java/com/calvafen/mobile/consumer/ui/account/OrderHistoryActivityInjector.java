/*
 * Static setter that stores an OrderManager into an OrderHistoryActivity's orderFacade field and
 * does nothing else.
 */
package com.calvafen.mobile.consumer.ui.account;

import com.calvafen.mobile.consumer.v2.order.OrderManager;

/**
 * OrderHistoryActivity setter injector
 */
public final class OrderHistoryActivityInjector {
    public static void injectOrderFacade(OrderHistoryActivity instance, OrderManager orderFacade) {
        instance.orderFacade = orderFacade;
    }
}
