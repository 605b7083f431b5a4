/*
 * Turns caller-side analytics data into an Android Bundle for the tracking providers. getEventIds
 * and getPageEventId supply the ids that events are sent under. buildParams builds a lookup from
 * the caller's parameter keys to outgoing bundle names, and buildBundle uses it to copy typed
 * values and add a login id. Each table is filled only inside its guard; otherwise the maps stay
 * empty and the page id stays null.
 */
package com.calvafen.mobile.consumer.util.analytics.tracker;

import com.calvafen.mobile.consumer.util.analytics.keys.EventAction;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsKeys.AnalyticsParam2;
import android.os.Bundle;
import android.text.TextUtils;

import com.calvafen.mobile.consumer.util.Logger;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsKeys.AnalyticsParam;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnalyticsParams
{
  private static final Logger LOG = new Logger(AnalyticsParams.class);

  private static String LOGIN_ID_KEY = "loginId";
  private static String INSTALL_ID_KEY = "installId";

  static Map<String, String> getEventIds()
  {
    Map<String, String> eventIds = new HashMap<>();

    if("ACME_STORE".equalsIgnoreCase("sampleOutlet"))
    {
      // Each id is stored under both the action's code and its enum name, so a lookup with either
      // scAdd or ADD_TO_CART finds the same id.
      eventIds.put(EventAction.ADD_TO_CART.getEventId(), "YOUR_ADD_TO_CART_EVENT_ID");
      eventIds.put(EventAction.ADD_TO_CART.name(), "YOUR_ADD_TO_CART_EVENT_ID");
      eventIds.put(EventAction.PLACE_ORDER.getEventId(), "YOUR_PLACE_ORDER_EVENT_ID");
      eventIds.put(EventAction.PLACE_ORDER.name(), "YOUR_PLACE_ORDER_EVENT_ID");
      eventIds.put(EventAction.DETAIL.getEventId(), "YOUR_DETAIL_EVENT_ID");
      eventIds.put(EventAction.DETAIL.name(), "YOUR_DETAIL_EVENT_ID");
    }

    return eventIds;
  }

  static String getPageEventId()
  {
    String eventId = null;

    if("ACME_STORE".equalsIgnoreCase("sampleOutlet"))
    {
      eventId = "YOUR_PAGE_VIEW_EVENT_ID";
    }

    return eventId;
  }

  /**
   * Inverts the caller's maps: each value, which is the key the caller uses in its values map,
   * points here at a fixed bundle name. If params maps PRODUCT_ID to pid, the result maps pid to
   * PRODUCT_ID, and buildBundle then stores values[pid] under PRODUCT_ID. Both maps must be
   * non-null when the guard holds.
   */
  static Map<String, String> buildParams(Map<AnalyticsParam2, String> params, Map<AnalyticsParam, String> pageParams)
  {
    Map<String, String> paramNames = new HashMap<>();

    if("ACME_STORE".equalsIgnoreCase("sampleOutlet"))
    {
      putIfPresent(paramNames, pageParams.get(AnalyticsParam.PAGENAME), "pageName");
      putIfPresent(paramNames, params.get(AnalyticsParam2.PRODUCT_BRAND), "PRODUCT_BRAND");
      putIfPresent(paramNames, params.get(AnalyticsParam2.PRODUCT_CATEGORY), "PRODUCT_CATEGORY");
      putIfPresent(paramNames, params.get(AnalyticsParam2.PRODUCT_COLOR), "PRODUCT_COLOR");
      putIfPresent(paramNames, params.get(AnalyticsParam2.PRODUCT_ID), "PRODUCT_ID");
      putIfPresent(paramNames, params.get(AnalyticsParam2.PRODUCT_NAME), "PRODUCT_NAME");
      putIfPresent(paramNames, params.get(AnalyticsParam2.PRODUCT_SIZE), "PRODUCT_SIZE");
      putIfPresent(paramNames, params.get(AnalyticsParam2.PRODUCT_SKU), "PRODUCT_SKU");
      putIfPresent(paramNames, params.get(AnalyticsParam2.PRODUCT_QUANTITY), "PRODUCT_QUANTITY");
      putIfPresent(paramNames, params.get(AnalyticsParam2.ORDER_COUPONS), "ORDER_COUPONS");
      putIfPresent(paramNames, params.get(AnalyticsParam2.ORDER_CURRENCY), "ORDER_CURRENCY");
      putIfPresent(paramNames, params.get(AnalyticsParam2.ORDER_DISCOUNT), "ORDER_DISCOUNT");
      putIfPresent(paramNames, params.get(AnalyticsParam2.ORDER_ID), "ORDER_ID");
      putIfPresent(paramNames, params.get(AnalyticsParam2.ORDER_PAYMENT_TYPE), "ORDER_PAYMENT_TYPE");
      putIfPresent(paramNames, params.get(AnalyticsParam2.ORDER_REWARD_TOTAL), "ORDER_REWARD_TOTAL");
      putIfPresent(paramNames, params.get(AnalyticsParam2.ORDER_TOTAL), "ORDER_TOTAL");
      // The client id goes under the install id name, which buildBundle reads back to stand in for
      // a missing user id.
      putIfPresent(paramNames, params.get(AnalyticsParam2.CLIENTID), INSTALL_ID_KEY);
    }

    return paramNames;
  }

  // Maps a non-empty parameter key to the name used in the outgoing bundle
  private static void putIfPresent(Map<String, String> paramNames, String param, String paramName)
  {
    if(!TextUtils.isEmpty(param))
    {
      paramNames.put(param, paramName);
    }
  }

  /**
   * Copies each value that has a bundle name in params and is non-null, then sets loginId; unnamed
   * keys and types other than String, Double, Integer, Float or List are dropped. Example: params
   * {cid: installId}, values {cid: abc} and a null userId give installId=abc and loginId=abc; with
   * userId u1, loginId is u1.
   */
  static Bundle buildBundle(Map<String, String> params, Map<String, Object> values, String userId, boolean addHashEntry)
  {
    Bundle bundle = new Bundle();

    // Returning here also skips the login id step, so a null values map yields an empty bundle
    // even when userId is set.
    if(values == null)
    {
      return bundle;
    }

    for(Map.Entry<String, Object> value : values.entrySet())
    {
      String param = params.get(value.getKey());
      Object paramValue = value.getValue();

      if(param != null && paramValue != null)
      {
        if(paramValue instanceof String)
        {
          bundle.putString(param, (String) paramValue);
        }
        else if(paramValue instanceof Double)
        {
          bundle.putDouble(param, (Double) paramValue);
        }
        else if(paramValue instanceof Integer)
        {
          // Integers are widened and stored as doubles, so 3 arrives as 3.0 and readers must use
          // getDouble.
          bundle.putDouble(param, (Integer) paramValue);
        }
        else if(paramValue instanceof Float)
        {
          bundle.putFloat(param, (Float) paramValue);
        }
        else if(paramValue instanceof List<?>)
        {
          // List values are joined into one comma-separated string
          for(Object paramVal : (List<?>) paramValue)
          {
            // Appends to whatever is already under this name, including a string put by an earlier
            // entry mapped to the same name; a list [a, b] becomes a,b.
            String existingValue = bundle.getString(param);

            if(!TextUtils.isEmpty(existingValue))
            {
              bundle.putString(param, existingValue + "," + paramVal);
            }
            else
            {
              bundle.putString(param, paramVal.toString());
            }
          }
        }
      }
    }

    // Read after the loop so that it sees the client id copied above; it is empty when none was
    // mapped.
    String installId = bundle.getString(INSTALL_ID_KEY, "");

    if(!TextUtils.isEmpty(userId))
    {
      bundle.putString(LOGIN_ID_KEY, userId);
    }

    // Without a user id, the install id is sent as the login id
    if(TextUtils.isEmpty(userId) && !TextUtils.isEmpty(installId))
    {
      bundle.putString(LOGIN_ID_KEY, installId);
    }


    return bundle;
  }
}
