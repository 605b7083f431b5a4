package com.calvafen.mobile.consumer.util.analytics;

/**
 * Area of the app that a tracked event belongs to.
 */
public enum AnalyticsCategory {
    NAVIGATION,
    PRODUCT,
    PROMOTION,
    ACCOUNT,
    STORE,
    EVENT
}
