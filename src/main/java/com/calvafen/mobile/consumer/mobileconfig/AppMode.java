package com.calvafen.mobile.consumer.mobileconfig;

/**
 * Checkout type named by the mobile config ("CheckoutType"): web checkout, native, or native with
 * web parts.
 */
public enum AppMode {
    WEB,
    NATIVE,
    NATIVEHYBRID
}
