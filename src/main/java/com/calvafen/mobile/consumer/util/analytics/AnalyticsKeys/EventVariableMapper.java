package com.calvafen.mobile.consumer.util.analytics.AnalyticsKeys;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps each AnalyticsVariable to a site-specific variable name. Every call returns a new HashMap.
 */
public class EventVariableMapper {
  /**
   * Starts from base variables chosen by the flags, then applies at most one site override. The
   * first prefix that matches wins. A null or unmatched siteId returns the base map as is.
   */
  public static Map<AnalyticsVariable, String> buildEventVariables(String siteId,
                                                                 boolean shouldUseApplicationContext,
                                                                 boolean shouldUseApplicationKeySet,
                                                                 boolean shouldUseApplicationSearchTerm) {
    Map<AnalyticsVariable, String> eventParams = buildBaseEventVariables(
            shouldUseApplicationContext,
            shouldUseApplicationKeySet,
            shouldUseApplicationSearchTerm
    );
    // Guards the startsWith calls below, which would throw on null.
    if (siteId == null) {
      return eventParams;
    }
    if (siteId.startsWith("NORTHWIND")) {
      // Replaces the base map instead of merging, so base-only keys such as CLIENTID or COUPONS
      // are missing for these sites. With the context flag false, the result is empty.
      eventParams = buildExtendedEventVariables(shouldUseApplicationContext);
    } else if (siteId.startsWith("CHARLOTTERUSSE")) {
      // Only the URL key is removed. In the context branch EMAIL_ATTRIBUTION_CAMPAIGN stays and
      // still maps to evar17.
      eventParams.remove(AnalyticsVariable.EMAIL_ATTRIBUTION_URL);
    } else if (siteId.startsWith("BBR2750")) {
      // Stored as one literal string; this class never splits or parses it.
      eventParams.put(AnalyticsVariable.PRODUCTS_TAG_ENDTAGS, ";;eVar35=##ps-ev35");
    } else if (siteId.startsWith("TORRID")) {
      // Only the TORRID prefix gets these two keys here, unlike the page-variable mapper, which
      // also covers HOTTOPIC and BOXLUNCH.
      eventParams.put(AnalyticsVariable.CUSTOMERID, "var33");
      eventParams.put(AnalyticsVariable.CUSTOMERID2, "cu");
    } else if (siteId.startsWith("BLUEHARBOR")) {
      // putAll overwrites keys that are already present. SEARCH_KEYWORD is written again with
      // "evar1", the same value the context branch sets. With the context flag false, the map
      // added is empty and nothing changes.
      eventParams.putAll(buildNavigationEventVariables(shouldUseApplicationContext));
    }
    return eventParams;
  }

  /**
   * Extra navigation variables, or an empty map when the context flag is false.
   */
  private static Map<AnalyticsVariable, String> buildNavigationEventVariables(
          boolean shouldUseApplicationContext
  ) {
    Map<AnalyticsVariable, String> vars = new HashMap<>();
    if (shouldUseApplicationContext) {
      vars.put(AnalyticsVariable.TOP_NAV_LINK_NAME, "eVar34");
      vars.put(AnalyticsVariable.SEARCH_KEYWORD, "evar1");
      vars.put(AnalyticsVariable.SOCIAL_NETWORK_SHARED_WITH, "evar35");
      vars.put(AnalyticsVariable.LOGIN_STATE, "evar36");
      vars.put(AnalyticsVariable.MINI_NAV_LINK_NAME, "evar37");
      vars.put(AnalyticsVariable.PROFILE_PAGE_LINK_NAME, "evar38");
      vars.put(AnalyticsVariable.FOOTER_LINK_NAME, "evar39");
      vars.put(AnalyticsVariable.VOTING_ACTION_NAME, "evar40");
    }
    return vars;
  }

  /**
   * Empty unless the context flag is set. This map replaces the base map, so every key these sites
   * need must be set here.
   */
  private static Map<AnalyticsVariable, String> buildExtendedEventVariables(boolean shouldUseApplicationContext) {
    Map<AnalyticsVariable, String> vars = new HashMap<>();
    if (shouldUseApplicationContext) {
      vars.put(AnalyticsVariable.ADD_TO_CART_LOCATION, "s.eVar9");
      vars.put(AnalyticsVariable.ADD_TO_CART_TYPE, "s.eVar19");
      vars.put(AnalyticsVariable.APP_TYPE, "s.eVar28");
      vars.put(AnalyticsVariable.APP_TYPE_ORDER_CONFIRM, "s.eVar36");
      vars.put(AnalyticsVariable.LOGGED_STATE_VAR, "s.eVar30");
      vars.put(AnalyticsVariable.LOYALTY_TIER, "s.eVar71");
      vars.put(AnalyticsVariable.MKTG_CLOUD_ID, "s.eVar54");
      vars.put(AnalyticsVariable.PRODUCTID_VALUE, "productid");
      vars.put(AnalyticsVariable.BUNDLE_ID, "s.eVar66");
      vars.put(AnalyticsVariable.SELECTED_PRODUCT_SIZE_COLOR, "s.eVar25");
      vars.put(AnalyticsVariable.USER_ID, "s.eVar21");
      vars.put(AnalyticsVariable.SHIPPING_OPTION, "s.eVar13");
      vars.put(AnalyticsVariable.STATE, "s.eVar16");
      vars.put(AnalyticsVariable.ZIP_CODE, "s.eVar17");
      vars.put(AnalyticsVariable.PAGENAME_VAR, "s.eVar67");
      // Shares s.eVar25 with SELECTED_PRODUCT_SIZE_COLOR, and CATEGORY_REPEAT shares s.eVar10 with
      // NEW_REPEAT_USER.
      vars.put(AnalyticsVariable.IMAGE_VIEW, "s.eVar25");
      vars.put(AnalyticsVariable.CATEGORY_ID_VAR, "s.eVar43");
      vars.put(AnalyticsVariable.CATEGORY_L1_VAR, "s.eVar4");
      vars.put(AnalyticsVariable.CATEGORY_L2_VAR, "s.eVar5");
      vars.put(AnalyticsVariable.CATEGORY_L3_VAR, "s.eVar6");
      vars.put(AnalyticsVariable.PRODUCT_BROWSE, "s.eVar1");
      vars.put(AnalyticsVariable.CATEGORY_REPEAT, "s.eVar10");
      vars.put(AnalyticsVariable.SORT_SELECT_WITH_PREFIX, "s.eVar23");
      vars.put(AnalyticsVariable.CUSTOM_QUIZ_ANSWERS, "s.eVar202");
      vars.put(AnalyticsVariable.SHIP_TO_ADDRESS_TAG_CART, "s.eVar56");
      vars.put(AnalyticsVariable.FIND_IN_STORE_ZIPCODE, "s.eVar38");
      vars.put(AnalyticsVariable.NEAREST_STORE, "s.eVar33");
      vars.put(AnalyticsVariable.RR_PRODUCT_IMPRESSIONS, "eVar100");
      vars.put(AnalyticsVariable.RR_PRODUCT_PLACEMENT, "eVar99");
      vars.put(AnalyticsVariable.CONTENT_SPOTS, "s.eVar3");
      vars.put(AnalyticsVariable.ORDER_ID, "s.eVar11");
      vars.put(AnalyticsVariable.PAYMENT_MODE, "s.eVar12");
      vars.put(AnalyticsVariable.STORE_ID, "s.eVar57");
      vars.put(AnalyticsVariable.SEARCH_KEYWORD, "s.eVar2");
      vars.put(AnalyticsVariable.STYLE_REQUEST, "s.eVar212");
      vars.put(AnalyticsVariable.NEW_REPEAT_USER, "s.eVar10");
      vars.put(AnalyticsVariable.PUSH_NOTIFICATION_ENABLED, "s.eVar204");
      vars.put(AnalyticsVariable.LOCATION_ENABLED, "s.eVar203");
      vars.put(AnalyticsVariable.GEOFENCE_ENABLED, "s.eVar205");
    }
    return vars;
  }

  /**
   * The context flag takes precedence over the other two. The key-set branch is entered when
   * either of the other flags is true, so the search-term flag alone is enough to select it. With
   * all flags false the map is empty.
   */
  private static Map<AnalyticsVariable, String> buildBaseEventVariables(boolean shouldUseApplicationContext,
                                                                      boolean shouldUseApplicationKeySet,
                                                                      boolean shouldUseApplicationSearchTerm) {
    Map<AnalyticsVariable, String> vars = new HashMap<>();
    if (shouldUseApplicationContext) {
      vars.put(AnalyticsVariable.SEARCH_KEYWORD, "evar1");
      vars.put(AnalyticsVariable.ORDER_ID, "evar2");
      vars.put(AnalyticsVariable.CLIENTID, "evar3");
      vars.put(AnalyticsVariable.FILTER_SELECT, "evar5");
      vars.put(AnalyticsVariable.SORT_SELECT, "evar6");
      vars.put(AnalyticsVariable.PAYMENT_MODE, "evar7");
      vars.put(AnalyticsVariable.BARCODE_LAT_LONG, "evar8");
      vars.put(AnalyticsVariable.BARCODE_SCAN_ID, "evar9");
      vars.put(AnalyticsVariable.MUSIC_PLAYER_CLIENT_ID, "evar11");
      vars.put(AnalyticsVariable.MUSIC_PLAYER_STATE, "evar12");
      vars.put(AnalyticsVariable.SHARE_CART, "evar13");
      vars.put(AnalyticsVariable.CHAT_VISTOR_ID, "evar14");
      vars.put(AnalyticsVariable.NOTIFICATION_TITLE, "evar15");
      vars.put(AnalyticsVariable.STATION_NAME_FEEDFM, "evar16");
      vars.put(AnalyticsVariable.EMAIL_ATTRIBUTION_URL, "evar17");
      // Shares evar17 with EMAIL_ATTRIBUTION_URL.
      vars.put(AnalyticsVariable.EMAIL_ATTRIBUTION_CAMPAIGN, "evar17");
      vars.put(AnalyticsVariable.SUC_CODE, "evar18");
      vars.put(AnalyticsVariable.CONTENT_SPOTS, "evar20");
      vars.put(AnalyticsVariable.PROMO_CODE, "evar21");
      vars.put(AnalyticsVariable.ROOT_PAGEVIEW_VAR, "eVar22");
      vars.put(AnalyticsVariable.PREV_PAGEVIEW_VAR, "eVar23");
      vars.put(AnalyticsVariable.STORE_ID, "evar25");
      vars.put(AnalyticsVariable.ADOBE_VISITOR_ID, "eVar24");
      vars.put(AnalyticsVariable.STYLE_REQUEST, "evar25");
      vars.put(AnalyticsVariable.GEOFENCE_ENABLED, "evar28");
      vars.put(AnalyticsVariable.PUSH_NOTIFICATION_ENABLED, "evar29");
      vars.put(AnalyticsVariable.LOCATION_ENABLED, "evar30");
      vars.put(AnalyticsVariable.COUPON_CODE_APPLIED, "evar31");
      vars.put(AnalyticsVariable.COUPON_CODE_DISCARDED, "evar32");
      vars.put(AnalyticsVariable.USER_AUTHENTICATED, "app.user_authenticated");
      vars.put(AnalyticsVariable.USER_REGISTERED, "app.user_registered");
      vars.put(AnalyticsVariable.USER_ANONYMOUS, "app.user_anonymous");
      vars.put(AnalyticsVariable.QUIZ_ANSWERS, "evar46");
      // A second put for STYLE_REQUEST. It replaces the evar25 set above, so the key ends as
      // evar45, while STORE_ID keeps evar25.
      vars.put(AnalyticsVariable.STYLE_REQUEST, "evar45");
      vars.put(AnalyticsVariable.CUSTOM_QUIZ_ANSWERS, "var44");
      vars.put(AnalyticsVariable.INAPP_RATING_FEEDBACK_SUBMIT, "evar4");
      vars.put(AnalyticsVariable.BARCODE_SCAN, "evar19");
    } else if (shouldUseApplicationKeySet || shouldUseApplicationSearchTerm) {
      // Chooses between two naming schemes for the same twelve keys. The search-term flag wins
      // when both flags are set.
      if (shouldUseApplicationSearchTerm) {
        vars.put(AnalyticsVariable.SEARCH_KEYWORD, "search_term");
        vars.put(AnalyticsVariable.COUPONS, "coupon");
        vars.put(AnalyticsVariable.ORDER_COUPONS, "coupon");
        vars.put(AnalyticsVariable.ORDER_ID, "transaction_id");
        vars.put(AnalyticsVariable.PRODUCT_BRAND, "item_brand");
        vars.put(AnalyticsVariable.PRODUCT_ID, "item_id");
        vars.put(AnalyticsVariable.PRODUCT_NAME, "item_name");
        vars.put(AnalyticsVariable.PRODUCT_CATEGORY, "item_category");
        vars.put(AnalyticsVariable.ORDER_SHIPPING, "shipping");
        vars.put(AnalyticsVariable.ORDER_TAX, "tax");
        vars.put(AnalyticsVariable.ORDER_TOTAL, "value");
        vars.put(AnalyticsVariable.ORDER_CURRENCY, "currency");
      } else {
        vars.put(AnalyticsVariable.SEARCH_KEYWORD, "var1");
        vars.put(AnalyticsVariable.COUPONS, "var10");
        vars.put(AnalyticsVariable.ORDER_COUPONS, "order_coupons");
        vars.put(AnalyticsVariable.ORDER_ID, "order_id");
        vars.put(AnalyticsVariable.PRODUCT_BRAND, "product_brand");
        vars.put(AnalyticsVariable.PRODUCT_ID, "product_id");
        vars.put(AnalyticsVariable.PRODUCT_NAME, "product_name");
        vars.put(AnalyticsVariable.PRODUCT_CATEGORY, "product_category");
        vars.put(AnalyticsVariable.ORDER_SHIPPING, "order_shipping");
        vars.put(AnalyticsVariable.ORDER_TAX, "order_tax");
        vars.put(AnalyticsVariable.ORDER_TOTAL, "order_total");
        vars.put(AnalyticsVariable.ORDER_CURRENCY, "order_currency");
      }
      // The shared tail sets none of the twelve keys above, so it never overwrites the scheme just
      // chosen.
      vars.put(AnalyticsVariable.ORDER_ID_VALUE, "var2");
      vars.put(AnalyticsVariable.CLIENTID, "var3");
      vars.put(AnalyticsVariable.FILTER_SELECT, "var5");
      vars.put(AnalyticsVariable.SORT_SELECT, "var6");
      vars.put(AnalyticsVariable.PAYMENT_MODE, "var7");
      vars.put(AnalyticsVariable.BARCODE_LAT_LONG, "var8");
      vars.put(AnalyticsVariable.BARCODE_SCAN_ID, "var9");
      vars.put(AnalyticsVariable.MUSIC_PLAYER_CLIENT_ID, "var11");
      vars.put(AnalyticsVariable.MUSIC_PLAYER_STATE, "var12");
      vars.put(AnalyticsVariable.NOTIFICATION_TITLE, "var15");
      vars.put(AnalyticsVariable.EMAIL_ATTRIBUTION_URL, "ps_email_attributions");
      vars.put(AnalyticsVariable.ORDER_PAYMENT_TYPE, "order_payment_type");
      vars.put(AnalyticsVariable.ORDER_DISCOUNT, "order_discount");
      vars.put(AnalyticsVariable.ORDER_REWARD_TOTAL, "order_reward_total");
      vars.put(AnalyticsVariable.ORDER_GIFTCARD_APPLIED, "order_giftcard");
      vars.put(AnalyticsVariable.ORDER_SHIPPING_METHOD, "order_shipping_method");
      vars.put(AnalyticsVariable.ORDER_REWARDS, "order_rewards");
      vars.put(AnalyticsVariable.ORDER_GIFTCARDS, "order_giftcards");
      vars.put(AnalyticsVariable.ORDER_GIFTMESSAGE, "order_giftmesssage");
      vars.put(AnalyticsVariable.ORDER_SUBTOTAL, "order_subtotal");
      vars.put(AnalyticsVariable.CUSTOMER_CITY, "customer_city");
      vars.put(AnalyticsVariable.CUSTOMER_COUNTRY, "customer_country");
      vars.put(AnalyticsVariable.CUSTOMER_ID, "customer_id");
      vars.put(AnalyticsVariable.EMAILID_USER, "customer_email");
      vars.put(AnalyticsVariable.CUSTOMER_POSTAL_CODE, "customer_postal_code");
      vars.put(AnalyticsVariable.CUSTOMER_STATE, "customer_state");
      vars.put(AnalyticsVariable.ORDER_SHIPPING_DESTINATION, "order_shipping_destination");
      vars.put(AnalyticsVariable.PRODUCT_SKU, "product_sku");
      vars.put(AnalyticsVariable.PRODUCT_SIZE, "product_size");
      vars.put(AnalyticsVariable.PRODUCT_COLOR, "product_color");
      vars.put(AnalyticsVariable.PRODUCT_UNIT_PRICE, "product_unit_price");
      vars.put(AnalyticsVariable.PRODUCT_QUANTITY, "product_quantity");
      vars.put(AnalyticsVariable.PRODUCT_FINAL_PRICE, "product_final_price");
      vars.put(AnalyticsVariable.GEOFENCE_ENABLED, "var28");
      vars.put(AnalyticsVariable.PUSH_NOTIFICATION_ENABLED, "var29");
      vars.put(AnalyticsVariable.LOCATION_ENABLED, "var30");
      vars.put(AnalyticsVariable.COUPON_CODE_APPLIED, "var31");
      vars.put(AnalyticsVariable.COUPON_CODE_DISCARDED, "var32");
      vars.put(AnalyticsVariable.CUSTOM_QUIZ_ANSWERS, "var44");
      vars.put(AnalyticsVariable.STYLE_REQUEST, "var45");
      vars.put(AnalyticsVariable.QUIZ_ANSWERS, "var46");
      vars.put(AnalyticsVariable.INAPP_RATING_FEEDBACK_SUBMIT, "var4");
      vars.put(AnalyticsVariable.SHARE_CART, "var13");
      vars.put(AnalyticsVariable.PROMO_CODE, "var21");
      vars.put(AnalyticsVariable.ROOT_PAGEVIEW_VAR, "var21");
      vars.put(AnalyticsVariable.PREV_PAGEVIEW_VAR, "var22");
      vars.put(AnalyticsVariable.STORE_ID, "var25");
      vars.put(AnalyticsVariable.PRODUCT_SOURCE_SKU, "source_sku");
      vars.put(AnalyticsVariable.PRODUCT_ORIGINAL_PRICE, "product_original_price");
      vars.put(AnalyticsVariable.USER_AUTHENTICATED, "user_authenticated");
      vars.put(AnalyticsVariable.USER_REGISTERED, "user_registered");
      vars.put(AnalyticsVariable.USER_ANONYMOUS, "user_anonymous");
      vars.put(AnalyticsVariable.IPV4_ADDRESS, "customer_ip_address");
      vars.put(AnalyticsVariable.IS_MOBILE, "is_mobile");
      vars.put(AnalyticsVariable.CHAT_VISTOR_ID, "var14");
    }
    return vars;
  }
}
