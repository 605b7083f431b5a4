/*
 * Forwards tracking calls to an AnalyticsManager once one reports itself initialized. Until then
 * it queues screen names and simple events in lists held on the application instance. loadDelegate
 * builds a manager from the key and, if it is ready, replays and clears those queues; it runs in
 * the constructor and can be called again later to retry. Only trackScreen and single-argument
 * trackEvent are queued, and every other call is dropped while no delegate is set.
 */
package com.calvafen.mobile.consumer.util.analytics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.CustomerAddressModel;
import com.calvafen.mobile.consumer.product.Product2;
import com.calvafen.mobile.consumer.util.CrashReporter;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as a placeholder for deferred tracking calls until the main
 * tracker is available.
 */
public class DeferredTracker implements Tracker2 {

    /**
     * Key passed to each AnalyticsManager built by loadDelegate.
     */
    private final String key;
    /**
     * Null until a manager reports it is initialized, and every forwarding method checks it first.
     */
    private Tracker2 delegate = null;
    private String dmpConfigId = "";

    public DeferredTracker(String key) {
        this.key = key;
        loadDelegate();
    }

    /**
     * Keeps the Salesforce DMP config id of the loaded mobile config ("" when the config has no
     * DMP); no DMP SDK is part of this build, so nothing is sent with it.
     */
    public void configureDmp(Context context, String dmpConfigId) {
        this.dmpConfigId = dmpConfigId == null ? "" : dmpConfigId;
    }

    public void loadDelegate() {
        // A new manager is built on every call, and if it is not initialized it is discarded and
        // the delegate is left as it was. Calling this after a delegate is set replaces it with a
        // fresh manager and replays whatever the shared queues hold.
        AnalyticsManager manager = new AnalyticsManager(key);
        if (manager.isInitialized()) {
            delegate = manager;
            flushPending();
        }
    }

    @Override
    public void trackScreen(Context activity, String screenName) {
        trackScreen(activity, screenName, new HashMap<>());
    }

    @Override
    public void trackScreen(Context activity, String screenName, Map<Object, Object> contextDataMap) {

        // The screen name goes to the crash log whether or not a delegate exists.
        CrashReporter.logMessage(screenName);

        if (delegate != null) {
            delegate.trackScreen(activity, screenName, contextDataMap);
        } else {
            // The context map is not kept, so a queued screen is later replayed through the
            // two-argument trackScreen with a null context and no map.
            CalvaFenApplication.getInstance().pendingScreenNames.add(screenName);
        }

    }

    @Override
    public void trackEvent(AnalyticsEvent event) {
        if (delegate != null) {
            delegate.trackEvent(event);
        } else {
            // The queue holds the event object itself, so a setAction made after queueing changes
            // what is replayed.
            CalvaFenApplication.getInstance().pendingEvents.add(event);
        }
    }

    @Override
    public void trackEvent(AnalyticsEvent event, Map<Object, Object> contextDataMap) {
        // This overload is not queued, so with no delegate the event and its context map are lost.
        if (delegate != null) {
            delegate.trackEvent(event, contextDataMap);
        }
    }

    @Override
    public void trackEvent(AnalyticsEvent event, Map<Object, Object> contextDataMap, Product2 product, Product2 nextProduct) {
        if (delegate != null) {
            delegate.trackEvent(event, contextDataMap, product, nextProduct);
        }
    }

    @Override
    public void trackItems(List<Product2> products) {
        if (delegate != null) {
            delegate.trackItems(products);
        }
    }

    @Override
    public void trackItems(List<Product2> products, Boolean trackedPurchase) {
        if (delegate != null) {
            delegate.trackItems(products, trackedPurchase);
        }
    }

    @Override
    public void trackItems(Map<Object, Object> contextDataMap, List<Product2> products) {
        if (delegate != null) {
            delegate.trackItems(contextDataMap, products);
        }
    }

    @Override
    public void trackPurchase(List<Product2> products, String identifier, BigDecimal grandTotal,
                              BigDecimal shipping, BigDecimal tax, Boolean trackedPurchase,
                              CustomerAddressModel customerAddressModel, String ageDID) {
        if (delegate != null) {
            delegate.trackPurchase(products, identifier, grandTotal, shipping,
                    tax, trackedPurchase, customerAddressModel, ageDID);
        }
    }

    public static String formatItem(String productId, int quantity, double price) {
        // For example formatItem("P1", 2, 9.5) gives ";P1;2;" followed by 9.5 passed to
        // AnalyticsManager.formatDecimal with 2 as its second argument. The double goes through
        // new BigDecimal(double), which keeps its exact binary value.
        return ";" + productId + ";" + quantity + ";" + AnalyticsManager.formatDecimal(new BigDecimal(price), 2);
    }

    // Replays the screens and events queued before the delegate was available.
    private void flushPending() {
        // All screens replay before any events, so the original order between screens and events
        // is not kept. The lists are cleared only after both loops, so an exception thrown by the
        // delegate leaves every item queued.
        for (String screenName : CalvaFenApplication.getInstance().pendingScreenNames) {
            delegate.trackScreen(null, screenName);
        }
        for (AnalyticsEvent event : CalvaFenApplication.getInstance().pendingEvents) {
            delegate.trackEvent(event);
        }
        CalvaFenApplication.getInstance().pendingScreenNames.clear();
        CalvaFenApplication.getInstance().pendingEvents.clear();
    }

    @Override
    public void onActivityStart(Activity mainActivity) {
        if (delegate != null) {
            delegate.onActivityStart(mainActivity);
        }
    }

    @Override
    public void onActivityStop() {
        if (delegate != null) {
            delegate.onActivityStop();
        }
    }

    @Override
    public void onIntentReceived(Context applicationContext, Intent intent) {
        if (delegate != null) {
            delegate.onIntentReceived(applicationContext, intent);
        }
    }

    @Override
    public void trackAction(Context context, String action) {
        if (delegate != null) {
            delegate.trackAction(context, action);
        }
    }
}
