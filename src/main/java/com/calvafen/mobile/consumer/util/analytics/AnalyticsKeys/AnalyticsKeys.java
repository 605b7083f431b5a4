/*
 * Maps each analytics EventAction to the event string reported for it, with the table chosen by
 * store id. getEventMap is the only public entry point: it compares the store id against three
 * literal ids and either returns a fixed store table, or layers store overrides on top of the
 * table built by getBaseEvents. The two boolean flags only affect getBaseEvents, so the first
 * store's table ignores them entirely. Every call builds new HashMap instances and no static state
 * is kept, so a caller may change the returned map without affecting later calls.
 */
package com.calvafen.mobile.consumer.util.analytics.AnalyticsKeys;

import com.calvafen.mobile.consumer.util.analytics.keys.EventAction;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * This class lists the constant keys related with Analytics.
 */
public class AnalyticsKeys {


    /**
     * Picks the table by comparing storeId with each literal id through the literal's equals(), so
     * a null or unknown storeId matches nothing and falls through to the base table instead of
     * throwing. For the second and third ids the base table is copied first and the store entries
     * are added afterwards, so the store value wins whenever an action appears in both maps.
     */
    public static Map<EventAction, String> getEventMap(String storeId, boolean useNamedEvents, boolean prefixEvent) {

        // The first store gets only its own table; actions that appear in no put call there, such
        // as SEARCH, are absent, so a get on the returned map yields null for them.
        if ("STOREALPHA100001".equals(storeId)) {
            return getFullStoreEvents();
        } else if ("STOREBETA100002".equals(storeId)) {
            // Copying into a new HashMap before adding overrides means the store entries are
            // applied to a map this method owns rather than to the one getBaseEvents returned.
            Map<EventAction, String> retMap = new HashMap<>(getBaseEvents(useNamedEvents, prefixEvent));
            // Three actions collide with base entries and are replaced here: SEARCH and
            // ADD_TO_WISHLIST from the core nine, and CHANGE_TAB from the prefixed set. For
            // example, SEARCH ends up as "event26" whether useNamedEvents is true or false.
            retMap.putAll(getExtraStoreEvents());
            return retMap;
        } else if ("CHARLOTTERUSSE593188".equals(storeId)) {
            Map<EventAction, String> retMap = new HashMap<>(getBaseEvents(useNamedEvents, prefixEvent));
            // COUPON_APPLIED is also in getBaseEvents' prefixed set, so this put replaces the
            // "COUPON_APPLIED" name or getEventId() value with "event94" for this store.
            retMap.put(EventAction.COUPON_APPLIED, "event94");
            return retMap;
        }

        // Reached for null or any store id not matched above.
        return getBaseEvents(useNamedEvents, prefixEvent);
    }


    /**
     * Overrides applied on top of the base table for the second store id only; the values are
     * fixed and do not depend on the flags.
     */
    private static Map<EventAction, String> getExtraStoreEvents() {
        Map<EventAction, String> retMap = new HashMap<>();
        retMap.put(EventAction.SEARCH, "event26");
        retMap.put(EventAction.TOP_NAV_LINK_CLICK, "event108");
        retMap.put(EventAction.VIDEO_ENGAGEMENT, "event109");
        retMap.put(EventAction.SOCIAL_SHARES, "event110");
        retMap.put(EventAction.LOGIN_COMPLETED,"event65");
        retMap.put(EventAction.CHANGE_TAB,"event5");
        retMap.put(EventAction.PROFILE_PAGE_LINK_CLICK, "event112");
        retMap.put(EventAction.NOTIFY_ME_ENGAGEMENT, "event113");
        retMap.put(EventAction.EXPLORE_COLLECTION, "event114");
        retMap.put(EventAction.ADD_TO_WISHLIST, "event3");
        retMap.put(EventAction.FOOTER_LINK_CLICK, "event116");
        retMap.put(EventAction.VOTING_BUTTON_CLICK, "event117");
        return retMap;
    }

    /**
     * Self-contained table for the first store id; it does not include any base entry, so only the
     * actions put here resolve. Several actions share one value (FILTER_SELECT, GRID_VIEW and
     * SORT_SELECT all map to "event20"), so the value alone does not identify which action fired.
     */
    private static Map<EventAction, String> getFullStoreEvents() {
        Map<EventAction, String> retMap = new HashMap<>();

        retMap.put(EventAction.ADD_ADDRESS, "event620");
        retMap.put(EventAction.DELETE_ADDRESS, "event627");
        retMap.put(EventAction.MANAGE_SHIPPING_ADDRESS, "");
        retMap.put(EventAction.MANAGE_BILLING_ADDRESS, "");
        retMap.put(EventAction.MANAGE_BILLING_ADDRESS_CLOSE, "");
        retMap.put(EventAction.MANAGE_PAYMENT_METHOD, "");
        retMap.put(EventAction.MANAGE_PAYMENT_METHOD_CLOSE, "");
        retMap.put(EventAction.ADD_PAYMENT_CARD, "event621");
        retMap.put(EventAction.DELETE_PAYMENT_CARD, "event628");
        retMap.put(EventAction.BARCODE_SCAN, "event677");
        retMap.put(EventAction.CANCEL_CHECKOUT, "event607");
        retMap.put(EventAction.CATEGORY_SELECTED, "event649");

        retMap.put(EventAction.CHANGE_TAB, "event624");
        retMap.put(EventAction.CURRENT_LOCATION, "event625");
        retMap.put(EventAction.DIAL_NUMBER, "event630");
        retMap.put(EventAction.FILTER_SELECT, "event20");
        retMap.put(EventAction.GET_DIRECTIONS, "event71");
        retMap.put(EventAction.GRID_VIEW, "event20");
        retMap.put(EventAction.HAMBURGER_OPTION, "event648");
        retMap.put(EventAction.HAMBURGER_SUBMENU, "event656");
        retMap.put(EventAction.INAPP_RATING_DISMISS, "event660");
        retMap.put(EventAction.INAPP_RATING_FEEDBACK_DISMISS, "event661");
        retMap.put(EventAction.INAPP_RATING_FEEDBACK_SUBMIT, "event662");
        retMap.put(EventAction.INSTAGRAM_POST_DETAIL, "event25");
        retMap.put(EventAction.INSTAGRAM_PRODUCT_DETAIL, "event653");
        retMap.put(EventAction.START_QUIZ, "event610");
        retMap.put(EventAction.CONTINTUE_QUIZ,"event612");

        retMap.put(EventAction.EXIT_QUIZ,"event690");
        retMap.put(EventAction.BACK_QUIZ,"event699");
        retMap.put(EventAction.LOAD_QUIZ,"event611");
        retMap.put(EventAction.EXIT_QUIZ_CONFIRMATION, "event692");
        retMap.put(EventAction.GET_STYLED_MINI_QUIZ,  "event694");
        retMap.put(EventAction.STYLE_REQUEST_BUTTON_SELECTED,  "event701");
        retMap.put(EventAction.PAST_CHAT_OPENED,  "event702");
        retMap.put(EventAction.LAUNCH_CHAT_SCREEN,  "event696");
        retMap.put(EventAction.CHAT_CONVERSATION_EXITED,  "event697");
        retMap.put(EventAction.NAVIGATE_BACK_IN_QUIZ, "event706");
        retMap.put(EventAction.CHAT_PRODUCT_BUNDLE,"event705");
        retMap.put(EventAction.SAVE_EXIT_QUIZ ,"event704");

        retMap.put(EventAction.NO_FEEDBACK, "event659");
        retMap.put(EventAction.NULL_SEARCH, "event2");

        retMap.put(EventAction.REMOVE_FACET, "event640");
        retMap.put(EventAction.SCAN_CARD, "event643");
        retMap.put(EventAction.SELECT_LOGOUT, "event667");

        retMap.put(EventAction.SET_OPTION_COLOR, "event22");
        // A value can hold several ids joined by commas, here two; readers of the map get the
        // whole string and must split it themselves if they need the individual ids.
        retMap.put(EventAction.SET_OPTION_OTHERS, "event22,event57");
        retMap.put(EventAction.SIGN_IN, "event86");

        retMap.put(EventAction.SORT_SELECT, "event20");
        retMap.put(EventAction.STORE_LOCATOR, "event34");
        retMap.put(EventAction.SUCCESSFUL_SEARCH, "event1");

        retMap.put(EventAction.VIEW_CODE, "event646");
        retMap.put(EventAction.WEB_LINK, "event647");

        retMap.put(EventAction.ZIPCODE_LOOKUP, "event34");

        retMap.put(EventAction.CHAT_STARTED, "event678");
        retMap.put(EventAction.CHAT_FINISHED, "event679");
        retMap.put(EventAction.CHAT_FAILED, "event680");
        retMap.put(EventAction.SUC_ASSIGNED, "event681");
        retMap.put(EventAction.PROMO_APPLIED, "event682");
        retMap.put(EventAction.NOTIFICATION_VIEWED, "event683");
        retMap.put(EventAction.FEEDFM_STATION_PLAYED, "event684");

        //New install
        retMap.put(EventAction.NEW_INSTALL, "event685");

        retMap.put(EventAction.CATEGORY_PRODUCTS, "event650");
        retMap.put(EventAction.CONFIG_DOWNLOAD_ERROR_WITH_TI, "event675");
        retMap.put(EventAction.INSTAGRAM_DEEPLINK, "event25");
        retMap.put(EventAction.INSTAGRAM_ENTITY_DETAIL, "event654");
        retMap.put(EventAction.INSTAGRAM_POST_DETAIL_NEXT, "event651");
        retMap.put(EventAction.INSTAGRAM_POST_DETAIL_PREV, "event652");
        retMap.put(EventAction.LAYOUT, "event636");
        retMap.put(EventAction.LOW_MEMORY_WARNING_OCCURED, "event672");
        retMap.put(EventAction.NAV_MENU, "event639");
        retMap.put(EventAction.REGISTER_GEOFENCES_OFFLINE, "event674");
        retMap.put(EventAction.REMOVE_SORT, "event642");
        retMap.put(EventAction.SELECT_ORDERS, "event665");
        retMap.put(EventAction.SORT_BUTTON, "event645");
        retMap.put(EventAction.WEB_ORDER, "event670");
        retMap.put(EventAction.WISHLIST_DEEPLINK, "event673");

        //TAB analytics
        retMap.put(EventAction.TAB_0,"event602");
        retMap.put(EventAction.TAB_1,"event603");
        retMap.put(EventAction.TAB_2,"event604");
        retMap.put(EventAction.TAB_3,"event605");
        retMap.put(EventAction.TAB_4,"event606");

        retMap.put(EventAction.CHAT_LAYOUT, "event695");
        retMap.put(EventAction.GO_HOME, "event698");

        // Combines the ids used by STORE_LOCATOR and CURRENT_LOCATION above into one comma-joined
        // value.
        retMap.put(EventAction.STORE_LOCATOR_AUTO, "event34,event625");

        retMap.put(EventAction.DEBUG_MODE, "event626");
        retMap.put(EventAction.FILTER_BUTTON, "event633");
        retMap.put(EventAction.BAD_PROMO_CODE, "event676");
        retMap.put(EventAction.INAPP_RATING_SHOWN_ON_ORDERS, "event657");
        retMap.put(EventAction.INAPP_RATING_SHOWN_ON_USAGE, "event658");

        retMap.put(EventAction.ADD_TO_CART, "");
        retMap.put(EventAction.ADD_TO_BAG_STOREPICKUP, "event523");
        retMap.put(EventAction.PICK_UP_INSTORE, "event522");
        // Not every value follows the eventN pattern; this one and PLACE_ORDER below are plain
        // words, and the map treats them as ordinary strings.
        retMap.put(EventAction.CART_QUANTITY, "scAdd");
        retMap.put(EventAction.DETAIL, "");
        retMap.put(EventAction.ORDER_DETAIL, "event655");
        retMap.put(EventAction.PLACE_ORDER, "purchase");
        retMap.put(EventAction.PROCEED_TO_CHECKOUT, "");

        retMap.put(EventAction.REMOVE_FROM_CART, "scRemove");
        retMap.put(EventAction.REMOVE_FROM_WISHLIST, "event35");
        // ADD_TO_WISHLIST appears once in this map; the second store uses a different value from
        // getExtraStoreEvents, so the two stores report this action differently.
        retMap.put(EventAction.ADD_TO_WISHLIST, "event24");

        retMap.put(EventAction.SIGN_UP_COMPLETE, "event28,event41");
        // Same as SIGN_UP_COMPLETE above with one extra leading id, giving three comma-joined ids
        // in a single value.
        retMap.put(EventAction.SIGN_UP_COMPLETE_CHECKBOX, "event27,event28,event41");
        retMap.put(EventAction.SIGN_UP, "event26");

        retMap.put(EventAction.VIEW_CART, "");
        retMap.put(EventAction.SIGN_IN_FROM_USER_ACCOUNT_CONTROLLER, "");

        retMap.put(EventAction.EDIT_ADDRESS, "event631");
        retMap.put(EventAction.EDIT_PAYMENT_CARD, "event632");
        retMap.put(EventAction.SELECT_ADDRESSES, "event663");
        retMap.put(EventAction.SELECT_CARDS, "event664");

        retMap.put(EventAction.MANAGE_SHIPPING_METHOD_DIALOG_DISMISS, "event608");
        retMap.put(EventAction.MK_NO_EVENT_ANALYTIC, "");
        retMap.put(EventAction.LAYOUT_FRAGMENT_SCREEN_LOAD, "");


        //FIND IN STORE
        retMap.put(EventAction.CLICK_STORE_DETAIL, "event38");
        retMap.put(EventAction.FIND_IN_STORE, "event23");
        retMap.put(EventAction.FIND_IN_STORE_TEXT, "event34");
        // FIND_IN_STORE_LOCATION reuses DIAL_NUMBER's value, and FIND_IN_STORE_TEXT reuses
        // STORE_LOCATOR's.
        retMap.put(EventAction.FIND_IN_STORE_LOCATION, "event630");

        retMap.put(EventAction.FULL_IMAGE, "event22,event601");
        return retMap;
    }


    /**
     * builds the mapping of all the non store based analytic keys
     */
    private static Map<EventAction, String> getBaseEvents(boolean useNamedEvents, boolean prefixevent) {
        // Built fresh on every call, so the copies made in getEventMap and any caller changes
        // never reach another call's result.
        Map<EventAction, String> retVal = new HashMap<>();

        // The nine core actions are filled in first. In named mode they get fixed lowercase names;
        // otherwise each gets its own getEventId(). The prefixEvent flag has no effect on these
        // nine.
        if (useNamedEvents) {
            // predefined named events
            retVal.put(EventAction.ADD_TO_CART, "add_to_cart");
            retVal.put(EventAction.ADD_TO_WISHLIST, "add_to_wishlist");
            retVal.put(EventAction.REMOVE_FROM_CART, "remove_from_cart");
            retVal.put(EventAction.SIGN_IN, "login");
            retVal.put(EventAction.SIGN_UP, "sign_up");
            retVal.put(EventAction.SEARCH, "search");
            retVal.put(EventAction.PLACE_ORDER, "ecommerce_purchase");
            retVal.put(EventAction.VIEW_CART, "begin_checkout");
            retVal.put(EventAction.PROCEED_TO_CHECKOUT, "checkout_progress");

        } else {
            // default event ids
            retVal.put(EventAction.ADD_TO_CART, EventAction.ADD_TO_CART.getEventId());
            retVal.put(EventAction.ADD_TO_WISHLIST, EventAction.ADD_TO_WISHLIST.getEventId());
            retVal.put(EventAction.SIGN_IN, EventAction.SIGN_IN.getEventId());
            retVal.put(EventAction.SIGN_UP, EventAction.SIGN_UP.getEventId());
            retVal.put(EventAction.REMOVE_FROM_CART, EventAction.REMOVE_FROM_CART.getEventId());
            retVal.put(EventAction.SEARCH, EventAction.SEARCH.getEventId());
            retVal.put(EventAction.PLACE_ORDER, EventAction.PLACE_ORDER.getEventId());
            retVal.put(EventAction.VIEW_CART, EventAction.VIEW_CART.getEventId());
            retVal.put(EventAction.PROCEED_TO_CHECKOUT, EventAction.PROCEED_TO_CHECKOUT.getEventId());
        }


        // Actions whose value is either their name() or their getEventId(), chosen by the flags in
        // the loop below. None of them is among the nine core actions written above, so the loop
        // adds entries and never replaces one.
        Set<EventAction> prefixEvents = new HashSet<>();
        prefixEvents.add(EventAction.SIGN_IN_FROM_USER_ACCOUNT_CONTROLLER);

        prefixEvents.add(EventAction.ADD_ADDRESS);
        prefixEvents.add(EventAction.ADD_PAYMENT_CARD);
        prefixEvents.add(EventAction.BAD_PROMO_CODE);
        prefixEvents.add(EventAction.BARCODE_SCAN);
        prefixEvents.add(EventAction.CANCEL_CHECKOUT);
        prefixEvents.add(EventAction.CART_QUANTITY);
        prefixEvents.add(EventAction.CATEGORY_PRODUCTS);
        prefixEvents.add(EventAction.CATEGORY_SELECTED);
        prefixEvents.add(EventAction.CHANGE_TAB);
        prefixEvents.add(EventAction.CONFIG_DOWNLOAD_ERROR_WITH_TI);
        prefixEvents.add(EventAction.CURRENT_LOCATION);
        prefixEvents.add(EventAction.DEBUG_MODE);
        prefixEvents.add(EventAction.DELETE_ADDRESS);
        prefixEvents.add(EventAction.DELETE_PAYMENT_CARD);
        prefixEvents.add(EventAction.DETAIL);
        prefixEvents.add(EventAction.DIAL_NUMBER);
        prefixEvents.add(EventAction.EDIT_ADDRESS);
        prefixEvents.add(EventAction.EDIT_PAYMENT_CARD);
        prefixEvents.add(EventAction.FACEBOOK_LOGIN);
        prefixEvents.add(EventAction.FILTER_BUTTON);
        prefixEvents.add(EventAction.FILTER_SELECT);
        prefixEvents.add(EventAction.GET_DIRECTIONS);
        prefixEvents.add(EventAction.GRID_VIEW);
        prefixEvents.add(EventAction.HAMBURGER_OPTION);
        prefixEvents.add(EventAction.HAMBURGER_SUBMENU);
        prefixEvents.add(EventAction.INAPP_RATING_DISMISS);
        prefixEvents.add(EventAction.INAPP_RATING_FEEDBACK_DISMISS);
        prefixEvents.add(EventAction.INAPP_RATING_FEEDBACK_SUBMIT);
        prefixEvents.add(EventAction.INAPP_RATING_SHOWN);
        prefixEvents.add(EventAction.YES_RATE_IT);
        prefixEvents.add(EventAction.INAPP_RATING_SHOWN_ON_ORDERS);
        prefixEvents.add(EventAction.INAPP_RATING_SHOWN_ON_USAGE);
        prefixEvents.add(EventAction.INSTAGRAM_DEEPLINK);
        prefixEvents.add(EventAction.INSTAGRAM_ENTITY_DETAIL);
        prefixEvents.add(EventAction.INSTAGRAM_POST_DETAIL);
        prefixEvents.add(EventAction.INSTAGRAM_POST_DETAIL_NEXT);
        prefixEvents.add(EventAction.INSTAGRAM_POST_DETAIL_PREV);
        prefixEvents.add(EventAction.INSTAGRAM_PRODUCT_DETAIL);
        prefixEvents.add(EventAction.LAYOUT);
        prefixEvents.add(EventAction.LIST_VIEW);
        prefixEvents.add(EventAction.LOG_OUT);
        prefixEvents.add(EventAction.LOW_MEMORY_WARNING_OCCURED);
        prefixEvents.add(EventAction.MAP_VIEW);
        prefixEvents.add(EventAction.NAV_MENU);
        prefixEvents.add(EventAction.NO_FEEDBACK);
        prefixEvents.add(EventAction.NULL_SEARCH);
        prefixEvents.add(EventAction.ORDER_DETAIL);
        prefixEvents.add(EventAction.PLACED_ORDER_THANK_YOU);
        prefixEvents.add(EventAction.REGISTER_GEOFENCES_OFFLINE);
        prefixEvents.add(EventAction.REMOVE_FACET);
        prefixEvents.add(EventAction.REMOVE_FROM_WISHLIST);
        prefixEvents.add(EventAction.REMOVE_SORT);
        prefixEvents.add(EventAction.SCAN_CARD);
        prefixEvents.add(EventAction.SELECT_ADDRESSES);
        prefixEvents.add(EventAction.SELECT_CARDS);
        prefixEvents.add(EventAction.SELECT_LOGIN);
        prefixEvents.add(EventAction.SELECT_LOGOUT);
        prefixEvents.add(EventAction.SELECT_ORDERS);
        prefixEvents.add(EventAction.SET_OPTION_COLOR);
        prefixEvents.add(EventAction.SET_OPTION_OTHERS);
        prefixEvents.add(EventAction.SIGN_UP_COMPLETE);
        prefixEvents.add(EventAction.SKIP_LOGIN);
        prefixEvents.add(EventAction.SORT_BUTTON);
        prefixEvents.add(EventAction.SORT_SELECT);
        prefixEvents.add(EventAction.STORE_LOCATOR);
        prefixEvents.add(EventAction.SUCCESSFUL_SEARCH);
        prefixEvents.add(EventAction.VIEW_CODE);
        prefixEvents.add(EventAction.WEB_LINK);
        prefixEvents.add(EventAction.WEB_ORDER);
        prefixEvents.add(EventAction.WISHLIST_DEEPLINK);
        prefixEvents.add(EventAction.ZIPCODE_LOOKUP);

        prefixEvents.add(EventAction.CHAT_STARTED);
        prefixEvents.add(EventAction.CHAT_FINISHED);
        prefixEvents.add(EventAction.CHAT_FAILED);
        prefixEvents.add(EventAction.SUC_ASSIGNED);
        prefixEvents.add(EventAction.PROMO_APPLIED);
        prefixEvents.add(EventAction.NOTIFICATION_VIEWED);
        prefixEvents.add(EventAction.FEEDFM_STATION_PLAYED);
        prefixEvents.add(EventAction.NEW_INSTALL);
        prefixEvents.add(EventAction.PIXEL_FIRED);
        prefixEvents.add(EventAction.FIND_IN_STORE);
        prefixEvents.add(EventAction.LAYOUT_FRAGMENT_SCREEN_LOAD);

        // coupons applied
        prefixEvents.add(EventAction.COUPON_APPLIED);
        prefixEvents.add(EventAction.COUPON_DISCARDED);

        //quiz related events
        prefixEvents.add(EventAction.LOAD_QUIZ);
        prefixEvents.add(EventAction.START_QUIZ);
        prefixEvents.add(EventAction.GO_HOME);
        prefixEvents.add(EventAction.BACK_QUIZ);
        prefixEvents.add(EventAction.EXIT_QUIZ_GO_HOME);
        prefixEvents.add(EventAction.EXIT_QUIZ_CONFIRMATION);
        prefixEvents.add(EventAction.EXIT_QUIZ);
        prefixEvents.add(EventAction.NAVIGATE_BACK_IN_QUIZ);
        prefixEvents.add(EventAction.CONTINTUE_QUIZ);
        prefixEvents.add(EventAction.SAVE_EXIT_QUIZ);

        // Named mode forces name() even when prefixevent is false. Only when both flags are false
        // is getEventId() used. For example, with (false, true) or (true, false) COUPON_APPLIED
        // maps to "COUPON_APPLIED", and with (false, false) it maps to
        // COUPON_APPLIED.getEventId(). Because the set holds distinct actions, the HashSet's
        // iteration order does not change the result.
        for (EventAction eventAction : prefixEvents) {
            retVal.put(eventAction, (prefixevent || useNamedEvents) ? eventAction.name() : eventAction.getEventId());
        }

        // The result holds the nine core actions plus every action in the prefixed set; any other
        // action is absent and looks up as null.
        return retVal;
    }
}
