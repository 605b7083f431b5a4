/*
 * Binds each tracked user action to the event code string sent with it. A value holds one code,
 * several codes joined by commas, or is empty when the action carries no event code. Codes repeat
 * across constants: for example, event65 is shared by SIGN_IN,
 * SIGN_IN_FROM_USER_ACCOUNT_CONTROLLER and LOGIN_COMPLETED. A code therefore cannot be turned back
 * into a single constant, and code that needs one action should key on name(), which the event id
 * table in AnalyticsParams also accepts.
 */
package com.calvafen.mobile.consumer.util.analytics.keys;

public enum EventAction
{
  ADD_ADDRESS("event1"),
  ADD_PAYMENT_CARD("event2"),
  /**
   * Not every code follows the eventN form; the cart, checkout and order actions use other literal
   * strings, so code that parses these values must not assume a numeric suffix.
   */
  ADD_TO_CART("scAdd"),
  ADD_TO_WISHLIST("event3"),
  BAD_PROMO_CODE("event70"),
  BARCODE_SCAN("event88"),
  CANCEL_CHECKOUT("event60"),
  CART_QUANTITY("event4"),
  CATEGORY_PRODUCTS("event35"),
  CATEGORY_SELECTED("event34"),
  CHANGE_TAB("event5"),
  CONFIG_DOWNLOAD_ERROR_WITH_TI("event66"),
  CURRENT_LOCATION("event6"),
  DEBUG_MODE("event7"),
  DELETE_ADDRESS("event8"),
  DELETE_PAYMENT_CARD("event9"),
  DETAIL("event10"),
  DIAL_NUMBER("event11"),
  EDIT_ADDRESS("event12"),
  EDIT_PAYMENT_CARD("event13"),
  /**
   * For an empty code, getEventId returns an empty string, not null, so callers must test for
   * emptiness rather than null, as AnalyticsTracker does with TextUtils.isEmpty.
   */
  FACEBOOK_LOGIN(""),
  FILTER_BUTTON("event14"),
  FILTER_SELECT("event15"),
  GET_DIRECTIONS("event16"),
  GRID_VIEW("event17"),
  HAMBURGER_OPTION("event33"),
  HAMBURGER_SUBMENU("event44"),
  INAPP_RATING_DISMISS("event49"),
  INAPP_RATING_FEEDBACK_DISMISS("event50"),
  INAPP_RATING_FEEDBACK_SUBMIT("event51"),
  INAPP_RATING_SHOWN(""),
  YES_RATE_IT("event47"),
  INAPP_RATING_SHOWN_ON_ORDERS("event45"),
  INAPP_RATING_SHOWN_ON_USAGE("event46"),
  INSTAGRAM_DEEPLINK("event63"),
  INSTAGRAM_ENTITY_DETAIL("event40"),
  INSTAGRAM_POST_DETAIL("event36"),
  INSTAGRAM_POST_DETAIL_NEXT("event37"),
  INSTAGRAM_POST_DETAIL_PREV("event38"),
  INSTAGRAM_PRODUCT_DETAIL("event39"),
  LAYOUT("event18"),
  LIST_VIEW("event19"),
  LOG_OUT(""),
  LOW_MEMORY_WARNING_OCCURED("event61"),
  MAP_VIEW("event20"),
  NAV_MENU("event21"),
  NO_FEEDBACK("event48"),
  /**
   * A null search sends event68 together with event26, the code SEARCH sends alone, and
   * SUCCESSFUL_SEARCH pairs event69 with it too, so event26 counts every search kind.
   */
  NULL_SEARCH("event68,event26"),
  ORDER_DETAIL("event42"),
  PLACED_ORDER_THANK_YOU("event58"),
  PLACE_ORDER("purchase"),
  PROCEED_TO_CHECKOUT("scCheckout"),
  REGISTER_GEOFENCES_OFFLINE("event64"),
  REMOVE_FACET("event22"),
  REMOVE_FROM_CART("scRemove"),
  REMOVE_FROM_WISHLIST("event23"),
  REMOVE_SORT("event24"),
  SCAN_CARD("event25"),
  SEARCH("event26"),
  SELECT_ADDRESSES("event52"),
  SELECT_CARDS("event53"),
  SELECT_LOGIN("event55"),
  SELECT_LOGOUT("event56"),
  SELECT_ORDERS("event54"),
  SET_OPTION_COLOR("event27"),
  /**
   * Shares event27 with SET_OPTION_COLOR, so the two option kinds cannot be told apart by code
   * alone.
   */
  SET_OPTION_OTHERS("event27"),
  SIGN_IN("event65"),
  SIGN_UP("event71"),
  SIGN_IN_FROM_USER_ACCOUNT_CONTROLLER("event65"),
  SIGN_UP_COMPLETE("event72"),
  SIGN_UP_COMPLETE_CHECKBOX("event27,event28,event41"),
  SKIP_LOGIN(""),
  SORT_BUTTON("event28"),
  SORT_SELECT("event29"),
  STORE_LOCATOR("event30"),
  SUCCESSFUL_SEARCH("event69,event26"),
  VIEW_CART("scView"),
  VIEW_CODE("event31"),
  WEB_LINK("event32"),
  WEB_ORDER("event59"),
  WISHLIST_DEEPLINK("event62"),
  WISHLIST(""),
  ZIPCODE_LOOKUP("event57"),

  CHAT_STARTED("event90"),
  CHAT_FINISHED("event91"),
  CHAT_FAILED("event92"),
  SUC_ASSIGNED("event93"),
  PROMO_APPLIED("event94"),
  NOTIFICATION_VIEWED("event95"),
  FEEDFM_STATION_PLAYED("event96"),
  NEW_INSTALL("event97"),
  PIXEL_FIRED("event98"),
  FIND_IN_STORE("event99"),
  FIND_IN_STORE_TEXT("event625"),
  FIND_IN_STORE_LOCATION("event630"),
  /**
   * Reuses event98, the same code as PIXEL_FIRED.
   */
  LAYOUT_FRAGMENT_SCREEN_LOAD("event98"),
  COUPON_APPLIED("event106"),
  COUPON_DISCARDED("event107"),

  LOAD_QUIZ("event129"),
  START_QUIZ("event30"),
  GO_HOME("event132"),
  BACK_QUIZ("event133"),
  EXIT_QUIZ_GO_HOME("event134"),
  EXIT_QUIZ_CONFIRMATION("event135"),
  EXIT_QUIZ("event136"),
  NAVIGATE_BACK_IN_QUIZ("event137"),
  CONTINTUE_QUIZ("event138"),
  SAVE_EXIT_QUIZ("event139"),
  CUSTOM_CMS_ACTION(""),
  TAB_0("event602"),
  TAB_1("event603"),
  TAB_2("event604"),
  TAB_3("event605"),
  TAB_4("event606"),

  RR_PRODUCT_IMPRESSIONS("event100"),
  RR_PRODUCT_PLACEMENT("event101"),

  ADD_TO_BAG_STOREPICKUP("event523"),
  PICK_UP_INSTORE("event522"),

  STYLE_REQUEST_BUTTON_SELECTED("event701"),
  PAST_CHAT_OPENED("event702"),
  CHAT_PRODUCT_BUNDLE("event705"),
  LAUNCH_CHAT_SCREEN("event696"),
  CHAT_CONVERSATION_EXITED("event697"),
  GET_STYLED_MINI_QUIZ("event694"),
  CHAT_LAYOUT("event695"),

  STORE_LOCATOR_AUTO("event34,event625"),
  CLICK_STORE_DETAIL("event38"),
  FULL_IMAGE("event22,event601"),

  MANAGE_SHIPPING_ADDRESS(""),
  MANAGE_BILLING_ADDRESS(""),
  MANAGE_PAYMENT_METHOD(""),
  MANAGE_BILLING_ADDRESS_CLOSE(""),
  MANAGE_PAYMENT_METHOD_CLOSE(""),
  MANAGE_SHIPPING_METHOD_DIALOG_DISMISS("event608"),

  MK_NO_EVENT_ANALYTIC(""),

  TOP_NAV_LINK_CLICK("event108"),
  VIDEO_ENGAGEMENT("event109"),
  SOCIAL_SHARES("event110"),
  LOGIN_COMPLETED("event65"),
  PROFILE_PAGE_LINK_CLICK("event112"),
  NOTIFY_ME_ENGAGEMENT("event113"),
  EXPLORE_COLLECTION("event114"),
  FOOTER_LINK_CLICK("event116"),
  VOTING_BUTTON_CLICK("event117"),
  ;

  // One or more comma-separated event codes; empty when the event has none
  String eventId;

  /**
   * Enum constructors are implicitly private, so the only codes are the ones on the constants
   * above.
   */
  EventAction(String eventId)
  {
    this.eventId = eventId;
  }

  /**
   * Returns the raw string, so a multi-code value such as event27,event28,event41 reaches the
   * caller unsplit and must be split on commas to get single codes.
   */
  public String getEventId()
  {
    return eventId;
  }
}
