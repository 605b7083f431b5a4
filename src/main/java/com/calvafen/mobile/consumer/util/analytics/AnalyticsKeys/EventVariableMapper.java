/*
 * Builds the table that names the analytics variable for each event parameter, keyed by
 * AnalyticsParam2. buildEventVariables first gets a map chosen by the three flags from
 * buildBaseEventVariables. It then adjusts that map by the prefix of the site id: one prefix swaps
 * in buildExtendedEventVariables, one merges in buildNavigationEventVariables, and the others add
 * or drop single keys. No fields are kept, so the result depends only on the arguments of the
 * call.
 */
package com.calvafen.mobile.consumer.util.analytics.AnalyticsKeys;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps each AnalyticsParam2 to a site-specific variable name. Every call returns a new HashMap.
 */
public class EventVariableMapper {
  /**
   * Prefixes are tested in the order written and only the first match applies, so an id that
   * starts with two of them gets one adjustment. Example: "TORRID01" with flags (false, true,
   * false) takes the key-set names from the base map, such as SEARCH_KEYWORD to "var1", and then
   * gains CUSTOMERID and CUSTOMERID2.
   */
  public static Map<AnalyticsParam2, String> buildEventVariables(String siteId,
                                                                 boolean shouldUseApplicationContext,
                                                                 boolean shouldUseApplicationKeySet,
                                                                 boolean shouldUseApplicationSearchTerm) {
    // The base map is built on every call, even for NORTHWIND ids, where the next branch throws it
    // away.
    Map<AnalyticsParam2, String> eventParams = buildBaseEventVariables(
            shouldUseApplicationContext,
            shouldUseApplicationKeySet,
            shouldUseApplicationSearchTerm
    );
    // A null site id gets the flag-driven base map with no site adjustment, and returning here
    // keeps the startsWith calls below from throwing NullPointerException.
    if (siteId == null) {
      return eventParams;
    }
    // NORTHWIND ids replace the base map entirely, so keys such as CLIENTID and
    // EMAIL_ATTRIBUTION_URL disappear and the key-set and search-term flags have no effect. For
    // example, "NORTHWIND585745" with flags (false, true, true) returns an empty map.
    if (siteId.startsWith("NORTHWIND")) {
      eventParams = buildExtendedEventVariables(shouldUseApplicationContext);
    } else if (siteId.startsWith("CHARLOTTERUSSE")) {
      // Only the URL key is dropped; in the context branch EMAIL_ATTRIBUTION_CAMPAIGN keeps its
      // "evar17" mapping.
      eventParams.remove(AnalyticsParam2.EMAIL_ATTRIBUTION_URL);
    } else if (siteId.startsWith("BBR2750")) {
      // This entry is added whatever the flags are, so with all flags false the map for these ids
      // holds just this one entry.
      eventParams.put(AnalyticsParam2.PRODUCTS_TAG_ENDTAGS, ";;eVar35=##ps-ev35");
    } else if (siteId.startsWith("TORRID")) {
      // These two keys are never set by the base builder, so they are always added, and with all
      // flags false they are the only entries.
      eventParams.put(AnalyticsParam2.CUSTOMERID, "var33");
      eventParams.put(AnalyticsParam2.CUSTOMERID2, "cu");
    } else if (siteId.startsWith("BLUEHARBOR")) {
      // putAll overwrites keys that are already present: SEARCH_KEYWORD gets "evar1", the same
      // value the context branch of the base map gave it. The navigation map is empty unless the
      // context flag is true, so with that flag false this step adds nothing.
      eventParams.putAll(buildNavigationEventVariables(shouldUseApplicationContext));
    }
    return eventParams;
  }

  /**
   * Supplies the extra navigation keys merged in for BLUEHARBOR ids; it returns an empty map when
   * the context flag is false.
   */
  private static Map<AnalyticsParam2, String> buildNavigationEventVariables(
          boolean shouldUseApplicationContext
  ) {
    Map<AnalyticsParam2, String> vars = new HashMap<>();
    if (shouldUseApplicationContext) {
      vars.put(AnalyticsParam2.TOP_NAV_LINK_NAME, "eVar34");
      vars.put(AnalyticsParam2.SEARCH_KEYWORD, "evar1");
      vars.put(AnalyticsParam2.SOCIAL_NETWORK_SHARED_WITH, "evar35");
      vars.put(AnalyticsParam2.LOGIN_STATE, "evar36");
      vars.put(AnalyticsParam2.MINI_NAV_LINK_NAME, "evar37");
      vars.put(AnalyticsParam2.PROFILE_PAGE_LINK_NAME, "evar38");
      vars.put(AnalyticsParam2.FOOTER_LINK_NAME, "evar39");
      vars.put(AnalyticsParam2.VOTING_ACTION_NAME, "evar40");
    }
    return vars;
  }

  /**
   * Builds the whole map used for NORTHWIND ids in place of the base map; only the context flag is
   * read, and false yields an empty map.
   */
  private static Map<AnalyticsParam2, String> buildExtendedEventVariables(boolean shouldUseApplicationContext) {
    Map<AnalyticsParam2, String> vars = new HashMap<>();
    // Several keys share one value: SELECTED_PRODUCT_SIZE_COLOR and IMAGE_VIEW both map to
    // "s.eVar25", and CATEGORY_REPEAT and NEW_REPEAT_USER both map to "s.eVar10". A value
    // therefore does not identify a single key.
    if (shouldUseApplicationContext) {
      vars.put(AnalyticsParam2.ADD_TO_CART_LOCATION, "s.eVar9");
      vars.put(AnalyticsParam2.ADD_TO_CART_TYPE, "s.eVar19");
      vars.put(AnalyticsParam2.APP_TYPE, "s.eVar28");
      vars.put(AnalyticsParam2.APP_TYPE_ORDER_CONFIRM, "s.eVar36");
      vars.put(AnalyticsParam2.LOGGED_STATE_VAR, "s.eVar30");
      vars.put(AnalyticsParam2.LOYALTY_TIER, "s.eVar71");
      vars.put(AnalyticsParam2.MKTG_CLOUD_ID, "s.eVar54");
      vars.put(AnalyticsParam2.PRODUCTID_VALUE, "productid");
      vars.put(AnalyticsParam2.BUNDLE_ID, "s.eVar66");
      vars.put(AnalyticsParam2.SELECTED_PRODUCT_SIZE_COLOR, "s.eVar25");
      vars.put(AnalyticsParam2.USER_ID, "s.eVar21");
      vars.put(AnalyticsParam2.SHIPPING_OPTION, "s.eVar13");
      vars.put(AnalyticsParam2.STATE, "s.eVar16");
      vars.put(AnalyticsParam2.ZIP_CODE, "s.eVar17");
      vars.put(AnalyticsParam2.PAGENAME_VAR, "s.eVar67");
      vars.put(AnalyticsParam2.IMAGE_VIEW, "s.eVar25");
      vars.put(AnalyticsParam2.CATEGORY_ID_VAR, "s.eVar43");
      vars.put(AnalyticsParam2.CATEGORY_L1_VAR, "s.eVar4");
      vars.put(AnalyticsParam2.CATEGORY_L2_VAR, "s.eVar5");
      vars.put(AnalyticsParam2.CATEGORY_L3_VAR, "s.eVar6");
      vars.put(AnalyticsParam2.PRODUCT_BROWSE, "s.eVar1");
      vars.put(AnalyticsParam2.CATEGORY_REPEAT, "s.eVar10");
      vars.put(AnalyticsParam2.SORT_SELECT_WITH_PREFIX, "s.eVar23");
      vars.put(AnalyticsParam2.CUSTOM_QUIZ_ANSWERS, "s.eVar202");
      vars.put(AnalyticsParam2.SHIP_TO_ADDRESS_TAG_CART, "s.eVar56");
      vars.put(AnalyticsParam2.FIND_IN_STORE_ZIPCODE, "s.eVar38");
      vars.put(AnalyticsParam2.NEAREST_STORE, "s.eVar33");
      // These two values, like PRODUCTID_VALUE above, lack the "s." prefix that the surrounding
      // entries carry, so a lookup that assumes the prefix would miss them.
      vars.put(AnalyticsParam2.RR_PRODUCT_IMPRESSIONS, "eVar100");
      vars.put(AnalyticsParam2.RR_PRODUCT_PLACEMENT, "eVar99");
      vars.put(AnalyticsParam2.CONTENT_SPOTS, "s.eVar3");
      vars.put(AnalyticsParam2.ORDER_ID, "s.eVar11");
      vars.put(AnalyticsParam2.PAYMENT_MODE, "s.eVar12");
      vars.put(AnalyticsParam2.STORE_ID, "s.eVar57");
      vars.put(AnalyticsParam2.SEARCH_KEYWORD, "s.eVar2");
      vars.put(AnalyticsParam2.STYLE_REQUEST, "s.eVar212");
      vars.put(AnalyticsParam2.NEW_REPEAT_USER, "s.eVar10");
      vars.put(AnalyticsParam2.PUSH_NOTIFICATION_ENABLED, "s.eVar204");
      vars.put(AnalyticsParam2.LOCATION_ENABLED, "s.eVar203");
      vars.put(AnalyticsParam2.GEOFENCE_ENABLED, "s.eVar205");
    }
    return vars;
  }

  /**
   * Picks one naming scheme, and the context flag takes precedence. When it is true the other two
   * flags are ignored; otherwise either of them selects the key-set scheme. With all three flags
   * false the map is empty.
   */
  private static Map<AnalyticsParam2, String> buildBaseEventVariables(boolean shouldUseApplicationContext,
                                                                      boolean shouldUseApplicationKeySet,
                                                                      boolean shouldUseApplicationSearchTerm) {
    Map<AnalyticsParam2, String> vars = new HashMap<>();
    if (shouldUseApplicationContext) {
      vars.put(AnalyticsParam2.SEARCH_KEYWORD, "evar1");
      vars.put(AnalyticsParam2.ORDER_ID, "evar2");
      vars.put(AnalyticsParam2.CLIENTID, "evar3");
      vars.put(AnalyticsParam2.FILTER_SELECT, "evar5");
      vars.put(AnalyticsParam2.SORT_SELECT, "evar6");
      vars.put(AnalyticsParam2.PAYMENT_MODE, "evar7");
      vars.put(AnalyticsParam2.BARCODE_LAT_LONG, "evar8");
      vars.put(AnalyticsParam2.BARCODE_SCAN_ID, "evar9");
      vars.put(AnalyticsParam2.MUSIC_PLAYER_CLIENT_ID, "evar11");
      vars.put(AnalyticsParam2.MUSIC_PLAYER_STATE, "evar12");
      vars.put(AnalyticsParam2.SHARE_CART, "evar13");
      vars.put(AnalyticsParam2.CHAT_VISTOR_ID, "evar14");
      vars.put(AnalyticsParam2.NOTIFICATION_TITLE, "evar15");
      vars.put(AnalyticsParam2.STATION_NAME_FEEDFM, "evar16");
      vars.put(AnalyticsParam2.EMAIL_ATTRIBUTION_URL, "evar17");
      vars.put(AnalyticsParam2.EMAIL_ATTRIBUTION_CAMPAIGN, "evar17");
      vars.put(AnalyticsParam2.SUC_CODE, "evar18");
      vars.put(AnalyticsParam2.CONTENT_SPOTS, "evar20");
      vars.put(AnalyticsParam2.PROMO_CODE, "evar21");
      vars.put(AnalyticsParam2.ROOT_PAGEVIEW_VAR, "eVar22");
      vars.put(AnalyticsParam2.PREV_PAGEVIEW_VAR, "eVar23");
      vars.put(AnalyticsParam2.STORE_ID, "evar25");
      vars.put(AnalyticsParam2.ADOBE_VISITOR_ID, "eVar24");
      vars.put(AnalyticsParam2.STYLE_REQUEST, "evar25");
      vars.put(AnalyticsParam2.GEOFENCE_ENABLED, "evar28");
      vars.put(AnalyticsParam2.PUSH_NOTIFICATION_ENABLED, "evar29");
      vars.put(AnalyticsParam2.LOCATION_ENABLED, "evar30");
      vars.put(AnalyticsParam2.COUPON_CODE_APPLIED, "evar31");
      vars.put(AnalyticsParam2.COUPON_CODE_DISCARDED, "evar32");
      // These three user-state keys use dotted "app." names instead of the evar numbering used by
      // their neighbours.
      vars.put(AnalyticsParam2.USER_AUTHENTICATED, "app.user_authenticated");
      vars.put(AnalyticsParam2.USER_REGISTERED, "app.user_registered");
      vars.put(AnalyticsParam2.USER_ANONYMOUS, "app.user_anonymous");
      vars.put(AnalyticsParam2.QUIZ_ANSWERS, "evar46");
      // This second put for STYLE_REQUEST replaces the "evar25" set above, so the returned map
      // holds "evar45".
      vars.put(AnalyticsParam2.STYLE_REQUEST, "evar45");
      vars.put(AnalyticsParam2.CUSTOM_QUIZ_ANSWERS, "var44");
      vars.put(AnalyticsParam2.INAPP_RATING_FEEDBACK_SUBMIT, "evar4");
      vars.put(AnalyticsParam2.BARCODE_SCAN, "evar19");
    } else if (shouldUseApplicationKeySet || shouldUseApplicationSearchTerm) {
      // Inside this branch only the search-term flag matters: the key-set flag true with the
      // search-term flag false gives the names in the else part.
      if (shouldUseApplicationSearchTerm) {
        vars.put(AnalyticsParam2.SEARCH_KEYWORD, "search_term");
        // COUPONS and ORDER_COUPONS both map to "coupon" under search-term naming.
        vars.put(AnalyticsParam2.COUPONS, "coupon");
        vars.put(AnalyticsParam2.ORDER_COUPONS, "coupon");
        vars.put(AnalyticsParam2.ORDER_ID, "transaction_id");
        vars.put(AnalyticsParam2.PRODUCT_BRAND, "item_brand");
        vars.put(AnalyticsParam2.PRODUCT_ID, "item_id");
        vars.put(AnalyticsParam2.PRODUCT_NAME, "item_name");
        vars.put(AnalyticsParam2.PRODUCT_CATEGORY, "item_category");
        vars.put(AnalyticsParam2.ORDER_SHIPPING, "shipping");
        vars.put(AnalyticsParam2.ORDER_TAX, "tax");
        vars.put(AnalyticsParam2.ORDER_TOTAL, "value");
        vars.put(AnalyticsParam2.ORDER_CURRENCY, "currency");
      } else {
        vars.put(AnalyticsParam2.SEARCH_KEYWORD, "var1");
        vars.put(AnalyticsParam2.COUPONS, "var10");
        vars.put(AnalyticsParam2.ORDER_COUPONS, "order_coupons");
        vars.put(AnalyticsParam2.ORDER_ID, "order_id");
        vars.put(AnalyticsParam2.PRODUCT_BRAND, "product_brand");
        vars.put(AnalyticsParam2.PRODUCT_ID, "product_id");
        vars.put(AnalyticsParam2.PRODUCT_NAME, "product_name");
        vars.put(AnalyticsParam2.PRODUCT_CATEGORY, "product_category");
        vars.put(AnalyticsParam2.ORDER_SHIPPING, "order_shipping");
        vars.put(AnalyticsParam2.ORDER_TAX, "order_tax");
        vars.put(AnalyticsParam2.ORDER_TOTAL, "order_total");
        vars.put(AnalyticsParam2.ORDER_CURRENCY, "order_currency");
      }
      // ORDER_ID_VALUE gets "var2" under both namings, while ORDER_ID above gets "transaction_id"
      // or "order_id" depending on the flag.
      vars.put(AnalyticsParam2.ORDER_ID_VALUE, "var2");
      vars.put(AnalyticsParam2.CLIENTID, "var3");
      vars.put(AnalyticsParam2.FILTER_SELECT, "var5");
      vars.put(AnalyticsParam2.SORT_SELECT, "var6");
      vars.put(AnalyticsParam2.PAYMENT_MODE, "var7");
      vars.put(AnalyticsParam2.BARCODE_LAT_LONG, "var8");
      vars.put(AnalyticsParam2.BARCODE_SCAN_ID, "var9");
      vars.put(AnalyticsParam2.MUSIC_PLAYER_CLIENT_ID, "var11");
      vars.put(AnalyticsParam2.MUSIC_PLAYER_STATE, "var12");
      vars.put(AnalyticsParam2.NOTIFICATION_TITLE, "var15");
      // This is the key that the CHARLOTTERUSSE case removes, so those ids in key-set mode end up
      // with no email attribution name.
      vars.put(AnalyticsParam2.EMAIL_ATTRIBUTION_URL, "ps_email_attributions");
      vars.put(AnalyticsParam2.ORDER_PAYMENT_TYPE, "order_payment_type");
      vars.put(AnalyticsParam2.ORDER_DISCOUNT, "order_discount");
      vars.put(AnalyticsParam2.ORDER_REWARD_TOTAL, "order_reward_total");
      vars.put(AnalyticsParam2.ORDER_GIFTCARD_APPLIED, "order_giftcard");
      vars.put(AnalyticsParam2.ORDER_SHIPPING_METHOD, "order_shipping_method");
      vars.put(AnalyticsParam2.ORDER_REWARDS, "order_rewards");
      vars.put(AnalyticsParam2.ORDER_GIFTCARDS, "order_giftcards");
      vars.put(AnalyticsParam2.ORDER_GIFTMESSAGE, "order_giftmesssage");
      vars.put(AnalyticsParam2.ORDER_SUBTOTAL, "order_subtotal");
      vars.put(AnalyticsParam2.CUSTOMER_CITY, "customer_city");
      vars.put(AnalyticsParam2.CUSTOMER_COUNTRY, "customer_country");
      vars.put(AnalyticsParam2.CUSTOMER_ID, "customer_id");
      vars.put(AnalyticsParam2.EMAILID_USER, "customer_email");
      vars.put(AnalyticsParam2.CUSTOMER_POSTAL_CODE, "customer_postal_code");
      vars.put(AnalyticsParam2.CUSTOMER_STATE, "customer_state");
      vars.put(AnalyticsParam2.ORDER_SHIPPING_DESTINATION, "order_shipping_destination");
      vars.put(AnalyticsParam2.PRODUCT_SKU, "product_sku");
      vars.put(AnalyticsParam2.PRODUCT_SIZE, "product_size");
      vars.put(AnalyticsParam2.PRODUCT_COLOR, "product_color");
      vars.put(AnalyticsParam2.PRODUCT_UNIT_PRICE, "product_unit_price");
      vars.put(AnalyticsParam2.PRODUCT_QUANTITY, "product_quantity");
      vars.put(AnalyticsParam2.PRODUCT_FINAL_PRICE, "product_final_price");
      vars.put(AnalyticsParam2.GEOFENCE_ENABLED, "var28");
      vars.put(AnalyticsParam2.PUSH_NOTIFICATION_ENABLED, "var29");
      vars.put(AnalyticsParam2.LOCATION_ENABLED, "var30");
      vars.put(AnalyticsParam2.COUPON_CODE_APPLIED, "var31");
      vars.put(AnalyticsParam2.COUPON_CODE_DISCARDED, "var32");
      vars.put(AnalyticsParam2.CUSTOM_QUIZ_ANSWERS, "var44");
      vars.put(AnalyticsParam2.STYLE_REQUEST, "var45");
      vars.put(AnalyticsParam2.QUIZ_ANSWERS, "var46");
      vars.put(AnalyticsParam2.INAPP_RATING_FEEDBACK_SUBMIT, "var4");
      vars.put(AnalyticsParam2.SHARE_CART, "var13");
      vars.put(AnalyticsParam2.PROMO_CODE, "var21");
      vars.put(AnalyticsParam2.ROOT_PAGEVIEW_VAR, "var22");
      vars.put(AnalyticsParam2.PREV_PAGEVIEW_VAR, "var23");
      vars.put(AnalyticsParam2.STORE_ID, "var25");
      vars.put(AnalyticsParam2.PRODUCT_SOURCE_SKU, "source_sku");
      vars.put(AnalyticsParam2.PRODUCT_ORIGINAL_PRICE, "product_original_price");
      vars.put(AnalyticsParam2.USER_AUTHENTICATED, "user_authenticated");
      vars.put(AnalyticsParam2.USER_REGISTERED, "user_registered");
      vars.put(AnalyticsParam2.USER_ANONYMOUS, "user_anonymous");
      vars.put(AnalyticsParam2.IPV4_ADDRESS, "customer_ip_address");
      vars.put(AnalyticsParam2.IS_MOBILE, "is_mobile");
      vars.put(AnalyticsParam2.CHAT_VISTOR_ID, "var14");
    }
    // The map is empty when all three flags are false; then only the site-specific puts in
    // buildEventVariables can fill the result.
    return vars;
  }
}
