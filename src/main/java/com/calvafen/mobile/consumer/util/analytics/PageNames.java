/*
 * Builds, once when the class is initialized, the map from screen keys to the page names reported
 * for them. A shared table maps internal screen keys such as PRODUCT_DETAIL to a page group, and a
 * set of already-formatted names map to themselves. Last, for merchants whose configured id
 * contains a given marker, many keys are overwritten or replaced. HashMap.put replaces earlier
 * values, so the last put for a key wins and the merchant block must stay after the shared
 * entries. The merchant id is read when the class loads, so a later config change does not rebuild
 * the map.
 */
package com.calvafen.mobile.consumer.util.analytics;

import com.calvafen.mobile.consumer.AppPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * Static mapping of screen names to analytics page names.
 */

public class PageNames {

    /**
     * Maps screen names to the page names reported to analytics.
     */
    public static final Map<String, String> PAGE_NAMES = new HashMap<>();

    static {

        /**
         * General Shared PAGE NAMES
         */
        PAGE_NAMES.put("ADDRESS", "Myaccount");

        // Values group several screens under one reported page, e.g. BARCODE_SCAN and SEARCH_SORT
        // both report "Search".
        PAGE_NAMES.put("BARCODE_SCAN", "Search");

        PAGE_NAMES.put("CART", "CART");

        PAGE_NAMES.put("CATEGORY_BROWSE", "Category");

        // CHAT reports as HOME here, and the merchant block below gives it its own name.
        PAGE_NAMES.put("CHAT", "HOME");

        PAGE_NAMES.put("CHECKOUT", "Checkout");

        PAGE_NAMES.put("EVENT_DETAIL", "Event");

        PAGE_NAMES.put("EVENT_USE_NOW", "Event");

        PAGE_NAMES.put("FORCED_UPDATE", "Home");

        PAGE_NAMES.put("FEEDFM", "Home");

        PAGE_NAMES.put("FULL_IMAGE", "Product");

        PAGE_NAMES.put("HOME", "Home");

        PAGE_NAMES.put("INSTAGRAM_DETAIL", "Shopthelook");

        PAGE_NAMES.put("INSTAGRAM_FEED", "Shopthelook");

        PAGE_NAMES.put("IN_APP_RATING", "Home");

        PAGE_NAMES.put("IN_APP_RATING_FEEDBACK", "Home");

        PAGE_NAMES.put("IN_APP_RATING_RATE_IT", "Home");

        PAGE_NAMES.put("IN_APP_RATING_THANK_YOU", "Home");

        PAGE_NAMES.put("LAYOUT", "Home");

        PAGE_NAMES.put("LAYOUTTAB", "Home");

        PAGE_NAMES.put("LICENSES", "Home");

        PAGE_NAMES.put("LOGIN_OPTIONS", "Myaccount");

        PAGE_NAMES.put("LOYALTY", "Myaccount");

        PAGE_NAMES.put("MAIN", "Home");

        PAGE_NAMES.put("MANAGE_ADDRESSES", "Myaccount");

        PAGE_NAMES.put("MANAGE_PAYMENT_CARDS", "Myaccount");

        PAGE_NAMES.put("NOTIFICATIONS", "Myaccount");

        PAGE_NAMES.put("ORDER_DETAILS", "Myaccount");

        PAGE_NAMES.put("ORDER_HISTORY", "Myaccount");

        PAGE_NAMES.put("ORDER_RECEIPT", "Receipt");

        PAGE_NAMES.put("PAYMENT_CARD", "Myaccount");

        PAGE_NAMES.put("PREDEFINED_SEARCH", "Search");

        PAGE_NAMES.put("PRODUCT_DETAIL", "Product");

        PAGE_NAMES.put("PRODUCT_BUNDLE", "PRODUCT_BUNDLE");

        PAGE_NAMES.put("PRODUCT_REVIEW", "Product");

        PAGE_NAMES.put("PRODUCT_REVIEW_LIST", "Product");

        PAGE_NAMES.put("PRODUCT_SEARCH", "Search");

        PAGE_NAMES.put("PRODUCT_WEB_VIEW", "Product");

        PAGE_NAMES.put("PROMOTION_DETAIL", "Promotion");

        PAGE_NAMES.put("PROMOTION_USE_NOW", "Promotion");

        PAGE_NAMES.put("REWARD_SELECTION", "Checkout");

        PAGE_NAMES.put("SEARCH_FILTER", "Search");

        PAGE_NAMES.put("SEARCH_SORT", "Search");

        PAGE_NAMES.put("SETTINGS", "Home");

        PAGE_NAMES.put("SIGN_IN", "Myaccount");

        PAGE_NAMES.put("SIGN_UP", "Myaccount");

        PAGE_NAMES.put("SIZE_GUIDE", "Product");

        PAGE_NAMES.put("STORE_DETAIL", "Store Locator");

        PAGE_NAMES.put("STORE_SEARCH", "Store Locator");

        PAGE_NAMES.put("STORE_WEB_VIEW", "Store Locator");

        PAGE_NAMES.put("WEB", "URL");

        PAGE_NAMES.put("WISHLIST", "Wishlist");

        // The puts from here to REWARD_SELECTION repeat keys above with the same values, so they
        // leave the map unchanged, and ADS_LOYALTY is the only new key.
        PAGE_NAMES.put("PRODUCT_REVIEW", "Product");

        PAGE_NAMES.put("PRODUCT_REVIEW_LIST", "Product");

        PAGE_NAMES.put("CATEGORY_BROWSE", "Category");

        PAGE_NAMES.put("INSTAGRAM_DETAIL", "Shopthelook");

        PAGE_NAMES.put("IN_APP_RATING", "Home");

        PAGE_NAMES.put("IN_APP_RATING_FEEDBACK", "Home");

        PAGE_NAMES.put("IN_APP_RATING_THANK_YOU", "Home");

        PAGE_NAMES.put("IN_APP_RATING_RATE_IT", "Home");

        PAGE_NAMES.put("LOYALTY", "Myaccount");

        PAGE_NAMES.put("INSTAGRAM_FEED", "Shopthelook");

        PAGE_NAMES.put("SIZE_GUIDE", "Product");

        PAGE_NAMES.put("REWARD_SELECTION", "Checkout");

        PAGE_NAMES.put("ADS_LOYALTY", "Myaccount");

        // Pages for sign-in, sign-up and style chat
        PAGE_NAMES.put("Register:App:Sgn In", "Register:App:Sgn In");
        // These keys are the reported names themselves, so a lookup passes them through unchanged.
        PAGE_NAMES.put("Style Quiz > Start", "Style Quiz > Start");
        PAGE_NAMES.put("Style Quiz > Close", "Style Quiz > Close");
        PAGE_NAMES.put("Style Quiz > Back", "Style Quiz > Back");
        PAGE_NAMES.put("STYLE_CHAT > LAUNCH", "STYLE_CHAT > LAUNCH");
        PAGE_NAMES.put("Style Chat > Cancel", "Style Chat > Cancel");
        PAGE_NAMES.put("STYLE_CHAT > HOME", "STYLE_CHAT > HOME");


        // More identity entries, and "Register:App:Sgn In" is put a second time with the same
        // value.
        PAGE_NAMES.put("Store Locator > Auto Search", "Store Locator > Auto Search");
        PAGE_NAMES.put("Store Locator", "Store Locator");
        PAGE_NAMES.put("Checkout:manage_shipping_address", "Checkout:manage_shipping_address");
        PAGE_NAMES.put("Register:App:Sgn In", "Register:App:Sgn In");
        PAGE_NAMES.put("Register:App", "Register:App");
        PAGE_NAMES.put("checkout:shipping:close", "checkout:shipping:close");
        PAGE_NAMES.put("Three60 View", "Three60 View");
        PAGE_NAMES.put("Checkout:manage_billing_address", "Checkout:manage_billing_address");
        PAGE_NAMES.put("Checkout:payment_popup", "Checkout:payment_popup");
        PAGE_NAMES.put("Checkout:manage_billing_address:close", "Checkout:manage_billing_address:close");
        PAGE_NAMES.put("Checkout:manage_payment_method:close", "Checkout:manage_payment_method:close");

        // Merchant-specific page names
        if (AppPreferences.getConfigString(AppPreferences.ConfigKey.MERCHANT_ID).contains("ACMESTORE")) {

            // Inside the merchant branch each put replaces the shared value, e.g. FULL_IMAGE
            // changes from "Product" to "FULL_IMAGE" and NOTIFICATIONS changes from "Myaccount" to
            // "NOTIFICATION_HISTORY".
            PAGE_NAMES.put("FULL_IMAGE", "FULL_IMAGE");

            PAGE_NAMES.put("LOGIN_OPTIONS", "LOGIN_OPTIONS");

            PAGE_NAMES.put("WISHLIST", "WISHLIST");

            PAGE_NAMES.put("LOYALTY", "LOYALTY");

            PAGE_NAMES.put("MANAGE_ADDRESSES", "MANAGE_ADDRESSES");

            PAGE_NAMES.put("ADDRESS", "ADDRESS");

            PAGE_NAMES.put("MANAGE_PAYMENT_CARDS", "PAYMENT_CARD");

            PAGE_NAMES.put("ORDER_DETAILS", "ORDER_DETAILS");

            PAGE_NAMES.put("ORDER_HISTORY", "ORDER_HISTORY");

            PAGE_NAMES.put("NOTIFICATIONS", "NOTIFICATION_HISTORY");

            PAGE_NAMES.put("CHAT", "CHAT");

            PAGE_NAMES.put("SEARCH_FILTER", "SEARCH_FILTER");

            PAGE_NAMES.put("SEARCH_SORT", "SEARCH_SORT");


            // CART is removed here and put back at the end, leaving it mapped to "Shopping Cart".
            // ORDER_RECEIPT and HOME are removed and put back at once, which ends the same as a
            // plain put.
            PAGE_NAMES.remove("CART");
            PAGE_NAMES.remove("ORDER_RECEIPT");
            PAGE_NAMES.put("ORDER_RECEIPT", "checkout:confirmation");

            PAGE_NAMES.remove("HOME");
            PAGE_NAMES.put("HOME", "HOME");

            // PRODUCT_BUNDLE and PRODUCT_DETAIL also lose their shared values here.
            PAGE_NAMES.put("PRODUCT_BUNDLE", "ACME STYLE");
            PAGE_NAMES.put("PRODUCT_DETAIL", "Product Detail");
            PAGE_NAMES.put("CART", "Shopping Cart");

        }

    }
}
