/*
 * Builds the table that names the analytics variable for each page-level parameter, keyed by
 * AnalyticsParam, following the same pattern as EventVariableMapper. buildPageVariables takes the
 * flag-driven map from buildDefaultPageVariables and adjusts it by site-id prefix. NORTHWIND ids
 * get buildExtendedPageVariables instead, three other prefixes gain three customer and page keys,
 * and BLUEHARBOR ids have their event and category keys reshaped. Each helper fills a new HashMap,
 * and nothing is kept between calls.
 */
package com.calvafen.mobile.consumer.util.analytics.AnalyticsKeys;

import java.util.HashMap;
import java.util.Map;

public class PageVariableMapper {
    /**
     * The second flag is passed on as the key-set flag of the default builder. Prefixes are tested
     * in order, only the first match applies, and a null id returns the default map unchanged.
     * Example: "HOTTOPIC7" with flags (false, true, true) gets SEARCH_KEYWORD as "search_term",
     * then CUSTOMERID "prop33", PDP_PAGE_CATEGORY "page_category" and PDP_PAGE_NAME_WITHOUT_PATH
     * "page_name".
     */
    public static Map<AnalyticsParam, String> buildPageVariables(String siteId,
                                                                 boolean shouldUseApplicationContext,
                                                                 boolean shouldUseApplication,
                                                                 boolean shouldUseApplicationSearchTerm) {
        // The default map is built on every call, even when the NORTHWIND case below discards it.
        Map<AnalyticsParam, String> pageVariables = buildDefaultPageVariables(
                shouldUseApplicationContext,
                shouldUseApplication,
                shouldUseApplicationSearchTerm
        );
        if (siteId == null) {
            return pageVariables;
        }
        // The default map is discarded here. The two "true" entries are put after the replacement,
        // so they are present even when the context flag is false, and in that case they are the
        // only two entries.
        if (siteId.startsWith("NORTHWIND")) {
            pageVariables = buildExtendedPageVariables(shouldUseApplicationContext);
            pageVariables.put(AnalyticsParam.MK_ANALYTICS_ONLY, "true");
            pageVariables.put(AnalyticsParam.VARIANT_IDS_ONLY, "true");
        } else if (siteId.startsWith("TORRID") || siteId.startsWith(
                "HOTTOPIC") || siteId.startsWith(
                "BOXLUNCH")) {
            // The default builder never sets these three keys, so they are always added, and with
            // all flags false they make up the whole map.
            pageVariables.put(AnalyticsParam.CUSTOMERID, "prop33");
            pageVariables.put(AnalyticsParam.PDP_PAGE_CATEGORY, "page_category");
            pageVariables.put(AnalyticsParam.PDP_PAGE_NAME_WITHOUT_PATH, "page_name");
        } else if (siteId.startsWith("BLUEHARBOR")) {
            // The default builder never sets EVENTS_TAG, so this line adds it. The three category
            // keys exist in both default branches and are removed here; when all flags are false,
            // remove on an absent key does nothing.
            pageVariables.put(AnalyticsParam.EVENTS_TAG, "&&events");
            pageVariables.remove(AnalyticsParam.CATEGORY_PROP1);
            pageVariables.remove(AnalyticsParam.CATEGORY_PROP2);
            pageVariables.remove(AnalyticsParam.CATEGORY_PROP3);
        }
        return pageVariables;
    }

    /**
     * Supplies the whole NORTHWIND map; only the context flag is read, and false yields an empty
     * map.
     */
    private static Map<AnalyticsParam, String> buildExtendedPageVariables(boolean shouldUseApplicationContext) {
        Map<AnalyticsParam, String> vars = new HashMap<>();
        if (shouldUseApplicationContext) {
            vars.put(AnalyticsParam.ZIP_CODE, "s.zip");
            vars.put(AnalyticsParam.STATE, "s.state");
            vars.put(AnalyticsParam.PREV_PAGEVIEW_PROP, "s.prop6");
            // This value is a literal page label rather than an "s." variable; it is the same
            // string that PageNameMapper maps to "Product Search".
            vars.put(AnalyticsParam.SEARCH_RESULTS_VIEW, "Search Results");
            vars.put(AnalyticsParam.STORE_STYLE, "s.prop20");
            vars.put(AnalyticsParam.TRANSACTION_ID, "s.transactionID");
            vars.put(AnalyticsParam.CATEGORY_ID_PROP, "s.prop26");
            // CATEGORY_PROP1 and PDP_PROP1 both map to "s.prop1", and "s.prop16" below serves
            // LINK_LOCATION_PROP, ROOT_PAGE_TABS and DEEPLINK_FIRED, so a value does not identify
            // a single key.
            vars.put(AnalyticsParam.CATEGORY_PROP1, "s.prop1");
            vars.put(AnalyticsParam.CATEGORY_PROP2, "s.prop2");
            vars.put(AnalyticsParam.CATEGORY_PROP3, "s.prop3");
            vars.put(AnalyticsParam.PDP_PROP1, "s.prop1");
            vars.put(AnalyticsParam.LINK_LOCATION_PROP, "s.prop16");
            vars.put(AnalyticsParam.PAGE_CATEGORY_VALUE, "s.channel");
            vars.put(AnalyticsParam.ROOT_PAGE_TABS, "s.prop16");
            vars.put(AnalyticsParam.SEARCH_RESULTS_COUNT_ZERO, "s.prop5");
            // QUIZ_ANSWERS shares "&&products" with PRODUCTS_TAG. EVENTS_TAG_AMP holds the same
            // "&&events" value that BLUEHARBOR ids put on EVENTS_TAG.
            vars.put(AnalyticsParam.QUIZ_ANSWERS, "&&products");
            vars.put(AnalyticsParam.DEEPLINK_FIRED, "s.prop16");
            vars.put(AnalyticsParam.EVENTS_ID_BACKUP, "events_backup");
            vars.put(AnalyticsParam.EVENTS_TAG, "s.events");
            vars.put(AnalyticsParam.EVENTS_TAG_AMP, "&&events");
            vars.put(AnalyticsParam.PAGENAME, "s.pageName");
            vars.put(AnalyticsParam.PIXEL_FIRED, "s.prop14");
            vars.put(AnalyticsParam.PRODUCTS_TAG, "&&products");
            vars.put(AnalyticsParam.PURCHASE_ID, "s.purchaseID");
            vars.put(AnalyticsParam.SEARCH_KEYWORD, "s.prop4");
            vars.put(AnalyticsParam.SEARCH_LOCATION, "s.prop28");
            // SEARCH_RESULTS_COUNT and SEARCH_RESULTS_COUNT_ZERO both map to "s.prop5", and
            // PIXEL_FIRED and WEB_LINK both map to "s.prop14".
            vars.put(AnalyticsParam.SEARCH_RESULTS_COUNT, "s.prop5");
            vars.put(AnalyticsParam.WEB_LINK, "s.prop14");
        }
        return vars;
    }

    /**
     * The context flag takes precedence. Otherwise only the key-set flag opens the second branch,
     * and the search-term flag is read only inside it. Unlike the event builder, the search-term
     * flag alone, with the key-set flag false, gives an empty map here.
     */
    private static Map<AnalyticsParam, String> buildDefaultPageVariables(boolean shouldUseApplicationContext,
                                                                         boolean shouldUseApplicationKeySet,
                                                                         boolean shouldUseApplicationSearchTerm) {
        Map<AnalyticsParam, String> vars = new HashMap<>();
        if (shouldUseApplicationContext) {
            // ACTIONNAME and ACTION below both map to "Action", and the two email attribution keys
            // share "s.prop28".
            vars.put(AnalyticsParam.ACTIONNAME, "Action");
            vars.put(AnalyticsParam.APP_NAME, "app.name");
            vars.put(AnalyticsParam.APP_VERSION, "app.version");
            vars.put(AnalyticsParam.APP_OS, "app.os");
            vars.put(AnalyticsParam.COUNTRY, "locale.country");
            vars.put(AnalyticsParam.LANGUAGE, "locale.language");
            vars.put(AnalyticsParam.CURRENCY, "locale.currency");
            vars.put(AnalyticsParam.IS_MOBILE, "is_mobile");
            vars.put(AnalyticsParam.DIAL_NUMBER, "s.prop2");
            vars.put(AnalyticsParam.SEARCH_KEYWORD, "s.prop4");
            vars.put(AnalyticsParam.WEB_LINK, "s.prop5");
            vars.put(AnalyticsParam.CATEGORY_NAME_HAMBURGER_SUBMENU, "s.prop7");
            vars.put(AnalyticsParam.PRODUCT_NAME_PDP, "s.prop8");
            vars.put(AnalyticsParam.INSTAGRAM_POST_DETAIL, "s.prop9");
            vars.put(AnalyticsParam.IOSMORE_OPTION_MENU, "s.prop11");
            vars.put(AnalyticsParam.SEARCH_RESULTS_COUNT, "s.prop15");
            vars.put(AnalyticsParam.CHANGE_TAB, "s.prop16");
            vars.put(AnalyticsParam.SET_OPTION, "s.prop17");
            vars.put(AnalyticsParam.BARCODE_SCAN_PROD, "s.prop19");
            vars.put(AnalyticsParam.BARCODE_SCAN_LOCATION, "s.prop20");
            vars.put(AnalyticsParam.PROMO_APPLIED, "s.prop23");
            vars.put(AnalyticsParam.SUC_ASSIGNED, "s.prop24");
            vars.put(AnalyticsParam.NOTIFICATION_VIEWED, "s.prop25");
            vars.put(AnalyticsParam.EMAILID_USER, "s.prop26");
            vars.put(AnalyticsParam.PRODUCTID_RECOMMENDED, "s.prop27");
            vars.put(AnalyticsParam.EMAIL_ATTRIBUTION_URL, "s.prop28");
            vars.put(AnalyticsParam.EMAIL_ATTRIBUTION_CAMPAIGN, "s.prop28");
            vars.put(AnalyticsParam.PIXEL_FIRED, "s.prop29");
            vars.put(AnalyticsParam.DEEPLINK_FIRED, "s.prop30");
            vars.put(AnalyticsParam.IPV4_ADDRESS, "s.prop32");
            vars.put(AnalyticsParam.PAGE_NAME, "s.page_name");
            vars.put(AnalyticsParam.PAGE_ID, "s.page_id");
            vars.put(AnalyticsParam.PAGE_CATEGORY, "s.page_category");
            vars.put(AnalyticsParam.PAGE_NAME_TYPE, "s.page_name_type");
            // PAGE_TYPE has no "s." prefix, unlike its neighbours. PAGENAME ("s.pageName") is a
            // separate key from PAGE_NAME ("s.page_name").
            vars.put(AnalyticsParam.PAGE_TYPE, "page_type");
            vars.put(AnalyticsParam.PAGENAME, "s.pageName");
            vars.put(AnalyticsParam.PRODUCTS_TAG, "&&products");
            // The two purchase keys use an "m." prefix, and the values from RAW_PRODUCT through
            // ACTION are bare names with no prefix.
            vars.put(AnalyticsParam.PLACE_ORDER, "m.purchase");
            vars.put(AnalyticsParam.PURCHASE_ID, "m.purchaseid");
            vars.put(AnalyticsParam.RAW_PRODUCT, "rawProducts");
            vars.put(AnalyticsParam.DISCOUNT, "discount");
            vars.put(AnalyticsParam.GIFT_CARD_TOTAL, "giftcardTotal");
            vars.put(AnalyticsParam.SHIPPING_TOTAL, "shipping");
            vars.put(AnalyticsParam.TAX_TOTAL, "tax");
            vars.put(AnalyticsParam.COUPONS, "coupons");
            vars.put(AnalyticsParam.GIFTCARDS, "giftcards");
            vars.put(AnalyticsParam.GIFT_MESSAGE, "giftmessage");
            vars.put(AnalyticsParam.REWARDS_TOTAL, "rewardTotal");
            vars.put(AnalyticsParam.REWARDS, "rewards");
            vars.put(AnalyticsParam.EVENTS_ID_BACKUP, "event_backup");
            vars.put(AnalyticsParam.EVENTS, "events");
            vars.put(AnalyticsParam.ACTION, "Action");
            vars.put(AnalyticsParam.LAYOUT_UUID, "s.prop3");
            vars.put(AnalyticsParam.INSTAGRAM_ENTITY_DETAIL, "s.prop10");
            vars.put(AnalyticsParam.SEARCH_LOCATION, "s.prop18");
            vars.put(AnalyticsParam.FIND_IN_STORE, "s.prop31");
            vars.put(AnalyticsParam.ROOT_PAGEVIEW_PROP, "s.prop33");
            vars.put(AnalyticsParam.PREV_PAGEVIEW_PROP, "s.prop34");
            vars.put(AnalyticsParam.CATEGORY_PROP1, "s.prop37");
            vars.put(AnalyticsParam.CATEGORY_PROP2, "s.prop38");
            vars.put(AnalyticsParam.CATEGORY_PROP3, "s.prop39");
            vars.put(AnalyticsParam.QUIZ_ANSWERS, "s.prop40");
        } else if (shouldUseApplicationKeySet) {
            // Only the search keyword name depends on the search-term flag; every entry after this
            // if/else is the same either way.
            if (shouldUseApplicationSearchTerm) {
                vars.put(AnalyticsParam.SEARCH_KEYWORD, "search_term");
            } else {
                vars.put(AnalyticsParam.SEARCH_KEYWORD, "prop4");
            }
            vars.put(AnalyticsParam.ACTIONNAME, "Action");
            vars.put(AnalyticsParam.APP_NAME, "app.name");
            vars.put(AnalyticsParam.APP_VERSION, "app.version");
            vars.put(AnalyticsParam.APP_OS, "app.os");
            vars.put(AnalyticsParam.COUNTRY, "locale.country");
            vars.put(AnalyticsParam.LANGUAGE, "locale.language");
            vars.put(AnalyticsParam.CURRENCY, "locale.currency");
            vars.put(AnalyticsParam.IS_MOBILE, "is_mobile");
            vars.put(AnalyticsParam.IPV4_ADDRESS, "customer_ip_address");
            vars.put(AnalyticsParam.DIAL_NUMBER, "prop2");
            vars.put(AnalyticsParam.WEB_LINK, "prop5");
            vars.put(AnalyticsParam.CATEGORY_NAME_HAMBURGER_SUBMENU, "prop7");
            vars.put(AnalyticsParam.PRODUCT_NAME_PDP, "prop8");
            vars.put(AnalyticsParam.INSTAGRAM_POST_DETAIL, "prop9");
            vars.put(AnalyticsParam.IOSMORE_OPTION_MENU, "prop11");
            vars.put(AnalyticsParam.SEARCH_RESULTS_COUNT, "prop15");
            vars.put(AnalyticsParam.CHANGE_TAB, "prop16");
            vars.put(AnalyticsParam.SET_OPTION, "prop17");
            vars.put(AnalyticsParam.BARCODE_SCAN_PROD, "prop19");
            vars.put(AnalyticsParam.BARCODE_SCAN_LOCATION, "prop20");
            vars.put(AnalyticsParam.PROMO_APPLIED, "prop23");
            vars.put(AnalyticsParam.SUC_ASSIGNED, "prop24");
            vars.put(AnalyticsParam.NOTIFICATION_VIEWED, "prop25");
            vars.put(AnalyticsParam.EMAILID_USER, "prop26");
            vars.put(AnalyticsParam.PIXEL_FIRED, "prop29");
            vars.put(AnalyticsParam.DEEPLINK_FIRED, "prop30");
            vars.put(AnalyticsParam.CATEGORY_PROP1, "prop37");
            vars.put(AnalyticsParam.CATEGORY_PROP2, "prop38");
            vars.put(AnalyticsParam.CATEGORY_PROP3, "prop39");
            vars.put(AnalyticsParam.QUIZ_ANSWERS, "prop40");
            vars.put(AnalyticsParam.PAGE_NAME, "page_name");
            vars.put(AnalyticsParam.PAGE_ID, "page_id");
            vars.put(AnalyticsParam.PAGE_CATEGORY, "page_category");
            vars.put(AnalyticsParam.PAGE_NAME_TYPE, "page_name_type");
            vars.put(AnalyticsParam.PAGE_TYPE, "page_type");
            vars.put(AnalyticsParam.PAGENAME, "pageName");
            vars.put(AnalyticsParam.EVENTS, "events");
            vars.put(AnalyticsParam.ACTION, "Action");
            vars.put(AnalyticsParam.LAYOUT_UUID, "prop3");
            vars.put(AnalyticsParam.INSTAGRAM_ENTITY_DETAIL, "prop10");
            vars.put(AnalyticsParam.SEARCH_LOCATION, "prop18");
        }
        // The map is empty when the context and key-set flags are both false; the site cases in
        // buildPageVariables may still add entries to it.
        return vars;
    }
}
