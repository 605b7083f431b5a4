package com.calvafen.mobile.consumer.util.analytics.AnalyticsKeys;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * This class lists the constant keys related with Analytics.
 */
public class AnalyticsKeys {


    /**
     * Picks the event-id map for a store. Matching is exact and case-sensitive. A null or unknown
     * storeId falls through to the base map. Every path returns a newly built mutable HashMap, so
     * a caller may change its copy without affecting later calls.
     */
    public static Map<AnalyticsEvent, String> getEventMap(String storeId, boolean useNamedEvents, boolean prefixEvent) {

        // This store gets only its own table. useNamedEvents and prefixEvent are ignored and no
        // base entries are added, so events found only in the base map, such as SEARCH or
        // COUPON_APPLIED, are absent here.
        if ("STOREALPHA100001".equals(storeId)) {
            return getFullStoreEvents();
        } else if ("STOREBETA100002".equals(storeId)) {
            Map<AnalyticsEvent, String> retMap = new HashMap<>(getBaseEvents(useNamedEvents, prefixEvent));
            // putAll runs after the base entries so the store's ids win where keys overlap. For
            // example, SEARCH becomes "event26", ADD_TO_WISHLIST "event3" and CHANGE_TAB "event5",
            // whatever the flags. Swapping the order would let the base values win instead.
            retMap.putAll(getExtraStoreEvents());
            return retMap;
        } else if ("CHARLOTTERUSSE593188".equals(storeId)) {
            Map<AnalyticsEvent, String> retMap = new HashMap<>(getBaseEvents(useNamedEvents, prefixEvent));
            // Replaces the flag-driven base value of COUPON_APPLIED (its enum name or its event
            // id) with a fixed id. All other entries keep their base values.
            retMap.put(AnalyticsEvent.COUPON_APPLIED, "event94");
            return retMap;
        }

        // Default for every other store id, including null, since equals on a literal is false for
        // null.
        return getBaseEvents(useNamedEvents, prefixEvent);
    }


    /**
     * Overrides for the second store. An entry here only takes effect through the putAll in
     * getEventMap, so it always replaces any base value for the same event.
     */
    private static Map<AnalyticsEvent, String> getExtraStoreEvents() {
        Map<AnalyticsEvent, String> retMap = new HashMap<>();
        retMap.put(AnalyticsEvent.SEARCH, "event26");
        retMap.put(AnalyticsEvent.TOP_NAV_LINK_CLICK, "event108");
        retMap.put(AnalyticsEvent.VIDEO_ENGAGEMENT, "event109");
        retMap.put(AnalyticsEvent.SOCIAL_SHARES, "event110");
        retMap.put(AnalyticsEvent.LOGIN_COMPLETED,"event65");
        retMap.put(AnalyticsEvent.CHANGE_TAB,"event5");
        retMap.put(AnalyticsEvent.PROFILE_PAGE_LINK_CLICK, "event112");
        retMap.put(AnalyticsEvent.NOTIFY_ME_ENGAGEMENT, "event113");
        retMap.put(AnalyticsEvent.EXPLORE_COLLECTION, "event114");
        retMap.put(AnalyticsEvent.ADD_TO_WISHLIST, "event3");
        retMap.put(AnalyticsEvent.FOOTER_LINK_CLICK, "event116");
        retMap.put(AnalyticsEvent.VOTING_BUTTON_CLICK, "event117");
        return retMap;
    }

    /**
     * Complete table for the first store. A value may be a comma-separated list of several ids,
     * e.g. "event22,event57" for SET_OPTION_OTHERS. Several events also share one id:
     * FILTER_SELECT, GRID_VIEW and SORT_SELECT all map to "event20". So the map cannot be inverted
     * to recover the event.
     */
    private static Map<AnalyticsEvent, String> getFullStoreEvents() {
        Map<AnalyticsEvent, String> retMap = new HashMap<>();

        retMap.put(AnalyticsEvent.ADD_ADDRESS, "event620");
        retMap.put(AnalyticsEvent.DELETE_ADDRESS, "event627");
        // An empty string marks a key that is present with no id. containsKey is true and get
        // returns "", unlike events left out of this table, for which get returns null.
        retMap.put(AnalyticsEvent.MANAGE_SHIPPING_ADDRESS, "");
        retMap.put(AnalyticsEvent.MANAGE_BILLING_ADDRESS, "");
        retMap.put(AnalyticsEvent.MANAGE_BILLING_ADDRESS_CLOSE, "");
        retMap.put(AnalyticsEvent.MANAGE_PAYMENT_METHOD, "");
        retMap.put(AnalyticsEvent.MANAGE_PAYMENT_METHOD_CLOSE, "");
        retMap.put(AnalyticsEvent.ADD_PAYMENT_CARD, "event621");
        retMap.put(AnalyticsEvent.DELETE_PAYMENT_CARD, "event628");
        retMap.put(AnalyticsEvent.BARCODE_SCAN, "event677");
        retMap.put(AnalyticsEvent.CANCEL_CHECKOUT, "event607");
        retMap.put(AnalyticsEvent.CATEGORY_SELECTED, "event649");

        retMap.put(AnalyticsEvent.CHANGE_TAB, "event624");
        retMap.put(AnalyticsEvent.CURRENT_LOCATION, "event625");
        retMap.put(AnalyticsEvent.DIAL_NUMBER, "event630");
        retMap.put(AnalyticsEvent.FILTER_SELECT, "event20");
        retMap.put(AnalyticsEvent.GET_DIRECTIONS, "event71");
        retMap.put(AnalyticsEvent.GRID_VIEW, "event20");
        retMap.put(AnalyticsEvent.HAMBURGER_OPTION, "event648");
        retMap.put(AnalyticsEvent.HAMBURGER_SUBMENU, "event656");
        retMap.put(AnalyticsEvent.INAPP_RATING_DISMISS, "event660");
        retMap.put(AnalyticsEvent.INAPP_RATING_FEEDBACK_DISMISS, "event661");
        retMap.put(AnalyticsEvent.INAPP_RATING_FEEDBACK_SUBMIT, "event662");
        retMap.put(AnalyticsEvent.INSTAGRAM_POST_DETAIL, "event25");
        retMap.put(AnalyticsEvent.INSTAGRAM_PRODUCT_DETAIL, "event653");
        retMap.put(AnalyticsEvent.START_QUIZ, "event610");
        retMap.put(AnalyticsEvent.CONTINTUE_QUIZ,"event612");

        retMap.put(AnalyticsEvent.EXIT_QUIZ,"event690");
        retMap.put(AnalyticsEvent.BACK_QUIZ,"event699");
        retMap.put(AnalyticsEvent.LOAD_QUIZ,"event611");
        retMap.put(AnalyticsEvent.EXIT_QUIZ_CONFIRMATION, "event692");
        retMap.put(AnalyticsEvent.GET_STYLED_MINI_QUIZ,  "event694");
        retMap.put(AnalyticsEvent.STYLE_REQUEST_BUTTON_SELECTED,  "event701");
        retMap.put(AnalyticsEvent.PAST_CHAT_OPENED,  "event702");
        retMap.put(AnalyticsEvent.LAUNCH_CHAT_SCREEN,  "event696");
        retMap.put(AnalyticsEvent.CHAT_CONVERSATION_EXITED,  "event697");
        retMap.put(AnalyticsEvent.NAVIGATE_BACK_IN_QUIZ, "event706");
        retMap.put(AnalyticsEvent.CHAT_PRODUCT_BUNDLE,"event705");
        retMap.put(AnalyticsEvent.SAVE_EXIT_QUIZ ,"event704");

        retMap.put(AnalyticsEvent.NO_FEEDBACK, "event659");
        retMap.put(AnalyticsEvent.NULL_SEARCH, "event2");

        retMap.put(AnalyticsEvent.REMOVE_FACET, "event640");
        retMap.put(AnalyticsEvent.SCAN_CARD, "event643");
        retMap.put(AnalyticsEvent.SELECT_LOGOUT, "event667");

        retMap.put(AnalyticsEvent.SET_OPTION_COLOR, "event22");
        retMap.put(AnalyticsEvent.SET_OPTION_OTHERS, "event22,event57");
        retMap.put(AnalyticsEvent.SIGN_IN, "event86");

        retMap.put(AnalyticsEvent.SORT_SELECT, "event20");
        retMap.put(AnalyticsEvent.STORE_LOCATOR, "event34");
        retMap.put(AnalyticsEvent.SUCCESSFUL_SEARCH, "event1");

        retMap.put(AnalyticsEvent.VIEW_CODE, "event646");
        retMap.put(AnalyticsEvent.WEB_LINK, "event647");

        retMap.put(AnalyticsEvent.ZIPCODE_LOOKUP, "event34");

        retMap.put(AnalyticsEvent.CHAT_STARTED, "event678");
        retMap.put(AnalyticsEvent.CHAT_FINISHED, "event679");
        retMap.put(AnalyticsEvent.CHAT_FAILED, "event680");
        retMap.put(AnalyticsEvent.SUC_ASSIGNED, "event681");
        retMap.put(AnalyticsEvent.PROMO_APPLIED, "event682");
        retMap.put(AnalyticsEvent.NOTIFICATION_VIEWED, "event683");
        retMap.put(AnalyticsEvent.FEEDFM_STATION_PLAYED, "event684");

        //New install
        retMap.put(AnalyticsEvent.NEW_INSTALL, "event685");

        retMap.put(AnalyticsEvent.CATEGORY_PRODUCTS, "event650");
        retMap.put(AnalyticsEvent.CONFIG_DOWNLOAD_ERROR_WITH_TI, "event675");
        retMap.put(AnalyticsEvent.INSTAGRAM_DEEPLINK, "event25");
        retMap.put(AnalyticsEvent.INSTAGRAM_ENTITY_DETAIL, "event654");
        retMap.put(AnalyticsEvent.INSTAGRAM_POST_DETAIL_NEXT, "event651");
        retMap.put(AnalyticsEvent.INSTAGRAM_POST_DETAIL_PREV, "event652");
        retMap.put(AnalyticsEvent.LAYOUT, "event636");
        retMap.put(AnalyticsEvent.LOW_MEMORY_WARNING_OCCURED, "event672");
        retMap.put(AnalyticsEvent.NAV_MENU, "event639");
        retMap.put(AnalyticsEvent.REGISTER_GEOFENCES_OFFLINE, "event674");
        retMap.put(AnalyticsEvent.REMOVE_SORT, "event642");
        retMap.put(AnalyticsEvent.SELECT_ORDERS, "event665");
        retMap.put(AnalyticsEvent.SORT_BUTTON, "event645");
        retMap.put(AnalyticsEvent.WEB_ORDER, "event670");
        retMap.put(AnalyticsEvent.WISHLIST_DEEPLINK, "event673");

        //TAB analytics
        retMap.put(AnalyticsEvent.TAB_0,"event602");
        retMap.put(AnalyticsEvent.TAB_1,"event603");
        retMap.put(AnalyticsEvent.TAB_2,"event604");
        retMap.put(AnalyticsEvent.TAB_3,"event605");
        retMap.put(AnalyticsEvent.TAB_4,"event606");

        retMap.put(AnalyticsEvent.CHAT_LAYOUT, "event695");
        retMap.put(AnalyticsEvent.GO_HOME, "event698");

        // Joins the ids used alone by STORE_LOCATOR ("event34") and CURRENT_LOCATION ("event625").
        retMap.put(AnalyticsEvent.STORE_LOCATOR_AUTO, "event34,event625");

        retMap.put(AnalyticsEvent.DEBUG_MODE, "event626");
        retMap.put(AnalyticsEvent.FILTER_BUTTON, "event633");
        retMap.put(AnalyticsEvent.BAD_PROMO_CODE, "event676");
        retMap.put(AnalyticsEvent.INAPP_RATING_SHOWN_ON_ORDERS, "event657");
        retMap.put(AnalyticsEvent.INAPP_RATING_SHOWN_ON_USAGE, "event658");

        retMap.put(AnalyticsEvent.ADD_TO_CART, "");
        retMap.put(AnalyticsEvent.ADD_TO_BAG_STOREPICKUP, "event523");
        retMap.put(AnalyticsEvent.PICK_UP_INSTORE, "event522");
        // Not every value has the eventN form: cart and order events use "scAdd", "scRemove" and
        // "purchase".
        retMap.put(AnalyticsEvent.CART_QUANTITY, "scAdd");
        retMap.put(AnalyticsEvent.DETAIL, "");
        retMap.put(AnalyticsEvent.ORDER_DETAIL, "event655");
        retMap.put(AnalyticsEvent.PLACE_ORDER, "purchase");
        retMap.put(AnalyticsEvent.PROCEED_TO_CHECKOUT, "");

        retMap.put(AnalyticsEvent.REMOVE_FROM_CART, "scRemove");
        retMap.put(AnalyticsEvent.REMOVE_FROM_WISHLIST, "event35");
        retMap.put(AnalyticsEvent.ADD_TO_WISHLIST, "event24");

        retMap.put(AnalyticsEvent.SIGN_UP_COMPLETE, "event28,event41");
        retMap.put(AnalyticsEvent.SIGN_UP_COMPLETE_CHECKBOX, "event27,event28,event41");
        retMap.put(AnalyticsEvent.SIGN_UP, "event26");

        retMap.put(AnalyticsEvent.VIEW_CART, "");
        retMap.put(AnalyticsEvent.SIGN_IN_FROM_USER_ACCOUNT_CONTROLLER, "");

        retMap.put(AnalyticsEvent.EDIT_ADDRESS, "event631");
        retMap.put(AnalyticsEvent.EDIT_PAYMENT_CARD, "event632");
        retMap.put(AnalyticsEvent.SELECT_ADDRESSES, "event663");
        retMap.put(AnalyticsEvent.SELECT_CARDS, "event664");

        retMap.put(AnalyticsEvent.MANAGE_SHIPPING_METHOD_DIALOG_DISMISS, "event608");
        retMap.put(AnalyticsEvent.MK_NO_EVENT_ANALYTIC, "");
        retMap.put(AnalyticsEvent.LAYOUT_FRAGMENT_SCREEN_LOAD, "");


        //FIND IN STORE
        retMap.put(AnalyticsEvent.CLICK_STORE_DETAIL, "event38");
        retMap.put(AnalyticsEvent.FIND_IN_STORE, "event23");
        retMap.put(AnalyticsEvent.FIND_IN_STORE_TEXT, "event34");
        retMap.put(AnalyticsEvent.FIND_IN_STORE_LOCATION, "event630");

        retMap.put(AnalyticsEvent.FULL_IMAGE, "event22,event601");
        return retMap;
    }


    /**
     * builds the mapping of all the non store based analytic keys
     */
    private static Map<AnalyticsEvent, String> getBaseEvents(boolean useNamedEvents, boolean prefixevent) {
        // Fills two disjoint groups: nine commerce events whose value depends only on
        // useNamedEvents, then the prefix-event set below. No event is in both, so the loop at the
        // end currently overwrites nothing. An event added to both would take the loop's value.
        Map<AnalyticsEvent, String> retVal = new HashMap<>();

        // With useNamedEvents the nine commerce events get fixed snake_case names, e.g. "login"
        // for SIGN_IN. Otherwise each uses its own getEventId().
        if (useNamedEvents) {
            // predefined named events
            retVal.put(AnalyticsEvent.ADD_TO_CART, "add_to_cart");
            retVal.put(AnalyticsEvent.ADD_TO_WISHLIST, "add_to_wishlist");
            retVal.put(AnalyticsEvent.REMOVE_FROM_CART, "remove_from_cart");
            retVal.put(AnalyticsEvent.SIGN_IN, "login");
            retVal.put(AnalyticsEvent.SIGN_UP, "sign_up");
            retVal.put(AnalyticsEvent.SEARCH, "search");
            retVal.put(AnalyticsEvent.PLACE_ORDER, "ecommerce_purchase");
            retVal.put(AnalyticsEvent.VIEW_CART, "begin_checkout");
            retVal.put(AnalyticsEvent.PROCEED_TO_CHECKOUT, "checkout_progress");

        } else {
            // default event ids
            retVal.put(AnalyticsEvent.ADD_TO_CART, AnalyticsEvent.ADD_TO_CART.getEventId());
            retVal.put(AnalyticsEvent.ADD_TO_WISHLIST, AnalyticsEvent.ADD_TO_WISHLIST.getEventId());
            retVal.put(AnalyticsEvent.SIGN_IN, AnalyticsEvent.SIGN_IN.getEventId());
            retVal.put(AnalyticsEvent.SIGN_UP, AnalyticsEvent.SIGN_UP.getEventId());
            retVal.put(AnalyticsEvent.REMOVE_FROM_CART, AnalyticsEvent.REMOVE_FROM_CART.getEventId());
            retVal.put(AnalyticsEvent.SEARCH, AnalyticsEvent.SEARCH.getEventId());
            retVal.put(AnalyticsEvent.PLACE_ORDER, AnalyticsEvent.PLACE_ORDER.getEventId());
            retVal.put(AnalyticsEvent.VIEW_CART, AnalyticsEvent.VIEW_CART.getEventId());
            retVal.put(AnalyticsEvent.PROCEED_TO_CHECKOUT, AnalyticsEvent.PROCEED_TO_CHECKOUT.getEventId());
        }


        // A set, so listing an event twice here is harmless. Iteration order does not matter
        // because each event writes only its own key.
        Set<AnalyticsEvent> prefixEvents = new HashSet<>();
        prefixEvents.add(AnalyticsEvent.SIGN_IN_FROM_USER_ACCOUNT_CONTROLLER);

        prefixEvents.add(AnalyticsEvent.ADD_ADDRESS);
        prefixEvents.add(AnalyticsEvent.ADD_PAYMENT_CARD);
        prefixEvents.add(AnalyticsEvent.BAD_PROMO_CODE);
        prefixEvents.add(AnalyticsEvent.BARCODE_SCAN);
        prefixEvents.add(AnalyticsEvent.CANCEL_CHECKOUT);
        prefixEvents.add(AnalyticsEvent.CART_QUANTITY);
        prefixEvents.add(AnalyticsEvent.CATEGORY_PRODUCTS);
        prefixEvents.add(AnalyticsEvent.CATEGORY_SELECTED);
        prefixEvents.add(AnalyticsEvent.CHANGE_TAB);
        prefixEvents.add(AnalyticsEvent.CONFIG_DOWNLOAD_ERROR_WITH_TI);
        prefixEvents.add(AnalyticsEvent.CURRENT_LOCATION);
        prefixEvents.add(AnalyticsEvent.DEBUG_MODE);
        prefixEvents.add(AnalyticsEvent.DELETE_ADDRESS);
        prefixEvents.add(AnalyticsEvent.DELETE_PAYMENT_CARD);
        prefixEvents.add(AnalyticsEvent.DETAIL);
        prefixEvents.add(AnalyticsEvent.DIAL_NUMBER);
        prefixEvents.add(AnalyticsEvent.EDIT_ADDRESS);
        prefixEvents.add(AnalyticsEvent.EDIT_PAYMENT_CARD);
        prefixEvents.add(AnalyticsEvent.FACEBOOK_LOGIN);
        prefixEvents.add(AnalyticsEvent.FILTER_BUTTON);
        prefixEvents.add(AnalyticsEvent.FILTER_SELECT);
        prefixEvents.add(AnalyticsEvent.GET_DIRECTIONS);
        prefixEvents.add(AnalyticsEvent.GRID_VIEW);
        prefixEvents.add(AnalyticsEvent.HAMBURGER_OPTION);
        prefixEvents.add(AnalyticsEvent.HAMBURGER_SUBMENU);
        prefixEvents.add(AnalyticsEvent.INAPP_RATING_DISMISS);
        prefixEvents.add(AnalyticsEvent.INAPP_RATING_FEEDBACK_DISMISS);
        prefixEvents.add(AnalyticsEvent.INAPP_RATING_FEEDBACK_SUBMIT);
        prefixEvents.add(AnalyticsEvent.INAPP_RATING_SHOWN);
        prefixEvents.add(AnalyticsEvent.YES_RATE_IT);
        prefixEvents.add(AnalyticsEvent.INAPP_RATING_SHOWN_ON_ORDERS);
        prefixEvents.add(AnalyticsEvent.INAPP_RATING_SHOWN_ON_USAGE);
        prefixEvents.add(AnalyticsEvent.INSTAGRAM_DEEPLINK);
        prefixEvents.add(AnalyticsEvent.INSTAGRAM_ENTITY_DETAIL);
        prefixEvents.add(AnalyticsEvent.INSTAGRAM_POST_DETAIL);
        prefixEvents.add(AnalyticsEvent.INSTAGRAM_POST_DETAIL_NEXT);
        prefixEvents.add(AnalyticsEvent.INSTAGRAM_POST_DETAIL_PREV);
        prefixEvents.add(AnalyticsEvent.INSTAGRAM_PRODUCT_DETAIL);
        prefixEvents.add(AnalyticsEvent.LAYOUT);
        prefixEvents.add(AnalyticsEvent.LIST_VIEW);
        prefixEvents.add(AnalyticsEvent.LOG_OUT);
        prefixEvents.add(AnalyticsEvent.LOW_MEMORY_WARNING_OCCURED);
        prefixEvents.add(AnalyticsEvent.MAP_VIEW);
        prefixEvents.add(AnalyticsEvent.NAV_MENU);
        prefixEvents.add(AnalyticsEvent.NO_FEEDBACK);
        prefixEvents.add(AnalyticsEvent.NULL_SEARCH);
        prefixEvents.add(AnalyticsEvent.ORDER_DETAIL);
        prefixEvents.add(AnalyticsEvent.PLACED_ORDER_THANK_YOU);
        prefixEvents.add(AnalyticsEvent.REGISTER_GEOFENCES_OFFLINE);
        prefixEvents.add(AnalyticsEvent.REMOVE_FACET);
        prefixEvents.add(AnalyticsEvent.REMOVE_FROM_WISHLIST);
        prefixEvents.add(AnalyticsEvent.REMOVE_SORT);
        prefixEvents.add(AnalyticsEvent.SCAN_CARD);
        prefixEvents.add(AnalyticsEvent.SELECT_ADDRESSES);
        prefixEvents.add(AnalyticsEvent.SELECT_CARDS);
        prefixEvents.add(AnalyticsEvent.SELECT_LOGIN);
        prefixEvents.add(AnalyticsEvent.SELECT_LOGOUT);
        prefixEvents.add(AnalyticsEvent.SELECT_ORDERS);
        prefixEvents.add(AnalyticsEvent.SET_OPTION_COLOR);
        prefixEvents.add(AnalyticsEvent.SET_OPTION_OTHERS);
        prefixEvents.add(AnalyticsEvent.SIGN_UP_COMPLETE);
        prefixEvents.add(AnalyticsEvent.SKIP_LOGIN);
        prefixEvents.add(AnalyticsEvent.SORT_BUTTON);
        prefixEvents.add(AnalyticsEvent.SORT_SELECT);
        prefixEvents.add(AnalyticsEvent.STORE_LOCATOR);
        prefixEvents.add(AnalyticsEvent.SUCCESSFUL_SEARCH);
        prefixEvents.add(AnalyticsEvent.VIEW_CODE);
        prefixEvents.add(AnalyticsEvent.WEB_LINK);
        prefixEvents.add(AnalyticsEvent.WEB_ORDER);
        prefixEvents.add(AnalyticsEvent.WISHLIST_DEEPLINK);
        prefixEvents.add(AnalyticsEvent.ZIPCODE_LOOKUP);

        prefixEvents.add(AnalyticsEvent.CHAT_STARTED);
        prefixEvents.add(AnalyticsEvent.CHAT_FINISHED);
        prefixEvents.add(AnalyticsEvent.CHAT_FAILED);
        prefixEvents.add(AnalyticsEvent.SUC_ASSIGNED);
        prefixEvents.add(AnalyticsEvent.PROMO_APPLIED);
        prefixEvents.add(AnalyticsEvent.NOTIFICATION_VIEWED);
        prefixEvents.add(AnalyticsEvent.FEEDFM_STATION_PLAYED);
        prefixEvents.add(AnalyticsEvent.NEW_INSTALL);
        prefixEvents.add(AnalyticsEvent.PIXEL_FIRED);
        prefixEvents.add(AnalyticsEvent.FIND_IN_STORE);
        prefixEvents.add(AnalyticsEvent.LAYOUT_FRAGMENT_SCREEN_LOAD);

        // coupons applied
        prefixEvents.add(AnalyticsEvent.COUPON_APPLIED);
        prefixEvents.add(AnalyticsEvent.COUPON_DISCARDED);

        //quiz related events
        prefixEvents.add(AnalyticsEvent.LOAD_QUIZ);
        prefixEvents.add(AnalyticsEvent.START_QUIZ);
        prefixEvents.add(AnalyticsEvent.GO_HOME);
        prefixEvents.add(AnalyticsEvent.BACK_QUIZ);
        prefixEvents.add(AnalyticsEvent.EXIT_QUIZ_GO_HOME);
        prefixEvents.add(AnalyticsEvent.EXIT_QUIZ_CONFIRMATION);
        prefixEvents.add(AnalyticsEvent.EXIT_QUIZ);
        prefixEvents.add(AnalyticsEvent.NAVIGATE_BACK_IN_QUIZ);
        prefixEvents.add(AnalyticsEvent.CONTINTUE_QUIZ);
        prefixEvents.add(AnalyticsEvent.SAVE_EXIT_QUIZ);

        for (AnalyticsEvent ae : prefixEvents) {
            // The enum name is used when either flag is set, e.g. CHANGE_TAB maps to "CHANGE_TAB".
            // Only when both are false does an event map to getEventId(). prefixevent has no
            // effect on the nine commerce events above.
            retVal.put(ae, (prefixevent || useNamedEvents) ? ae.name() : ae.getEventId());
        }

        return retVal;
    }
}
