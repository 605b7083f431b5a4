/*
 * Builds a lookup from screen keys to reported page names for one application id. It copies the
 * shared PageNames.PAGE_NAMES table and puts fixed overrides on top. Each call fills a new map.
 */
package com.calvafen.mobile.consumer.util.analytics.AnalyticsKeys;

import com.calvafen.mobile.consumer.util.analytics.PageNames;
import java.util.HashMap;
import java.util.Map;

public class PageNameMapper {

    /**
     * Only the exact id "NORTHWIND585745" gets entries, because the match uses equals and not a
     * prefix. Any other id, or null, returns an empty map; calling equals on the literal keeps
     * null from throwing.
     */
    public static Map<String, String> buildPageNameMap(String applicationId) {
        Map<String, String> pageNameMap = new HashMap<>();
        if ("NORTHWIND585745".equals(applicationId)) {
            // The copy comes first so that the puts below replace shared entries with the same
            // key, and PAGE_NAMES itself is only read.
            for (Map.Entry<String, String> entry: PageNames.PAGE_NAMES.entrySet()) {
                pageNameMap.put(entry.getKey(), entry.getValue());
            }
            pageNameMap.put("LOGIN_OPTIONS", "Register");
            pageNameMap.put("Register:App:Sgn In", "Register");
            pageNameMap.put("FULL_IMAGE", "Product");
            pageNameMap.put("WISHLIST", "Wishlist");
            pageNameMap.put("STYLE_CHAT > NEW_STYLE_REQUEST", "STYLE_CHAT > NEW_STYLE_REQUEST");
            pageNameMap.put("STYLE_CHAT > HOME", "STYLE_CHAT");
            pageNameMap.put("Store Locator", "StoreLocator");
            pageNameMap.put("STORE_SEARCH", "StoreLocator");
            pageNameMap.put("MANAGE_ADDRESSES", "Myaccount");
            pageNameMap.put("ORDER_DETAILS", "Myaccount");
            pageNameMap.put("ORDER_HISTORY", "Myaccount");
            pageNameMap.put("NOTIFICATIONS", "Myaccount");
            pageNameMap.put("STYLE_REQUEST > GET_STYLED", "STYLE_REQUEST");
            pageNameMap.put("STYLE_CHAT > LAUNCH", "STYLE_CHAT");
            pageNameMap.put("ORDER_RECEIPT", "Checkout");
            pageNameMap.put("Search Results", "Product Search");
            pageNameMap.put("PRODUCT_DETAIL", "Product Detail");

        }

        return pageNameMap;
    }
}
