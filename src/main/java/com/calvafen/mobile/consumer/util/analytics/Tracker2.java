/*
 * Declares the calls a tracker accepts: screen views, events with optional context data and
 * products, item lists, purchases, activity lifecycle, incoming intents and named actions.
 * DeferredTracker implements it by forwarding each call to an AnalyticsManager once one is ready,
 * queueing a few kinds of call until then.
 */
package com.calvafen.mobile.consumer.util.analytics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.CustomerAddressModel;
import com.calvafen.mobile.consumer.product.Product2;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

/**
 * Receives screen, event, item and purchase tracking calls.
 */

public interface Tracker2 {

    /**
     * Track a screen view
     *
     * @param screenName the friendly name of the screen
     */
    void trackScreen(Context activity, String screenName);

    void trackScreen(Context activity, String screenName, Map<Object, Object> contextDataMap);

    void trackEvent(AnalyticsEvent event);

    /**
     * The context map is loosely typed, and ProductAnalytics fills it with AnalyticsParam keys and
     * string values.
     */
    void trackEvent(AnalyticsEvent event, Map<Object, Object> contextDataMap);

    /**
     * ProductAnalytics calls this for add-to-cart events with null as nextProduct.
     */
    void trackEvent(AnalyticsEvent event, Map<Object, Object> contextDataMap, Product2 product, Product2 nextProduct);

    void trackItems(List<Product2> products);

    void trackItems(List<Product2> products, Boolean trackedPurchase);

    void trackItems(Map<Object, Object> contextDataMap, List<Product2> products);

    void onActivityStop();

    void onActivityStart(Activity mainActivity);

    void onIntentReceived(Context applicationContext, Intent intent);

    void trackAction(Context context, String action);

    /**
     * DeferredTracker passes all eight arguments unchanged to its delegate and drops the call when
     * it has none.
     */
    void trackPurchase(List<Product2> products, String identifier, BigDecimal grandTotal,
                       BigDecimal shipping, BigDecimal tax, Boolean trackedPurchase, CustomerAddressModel customerAddressModel,
                       String ageDID);

}
