/*
 * Handles a tap on a promotion cell: it records a detail analytics event keyed by the promotion
 * id, then opens the promotion detail screen.
 */
package com.calvafen.mobile.consumer.cells;

import com.calvafen.mobile.consumer.util.analytics.keys.EventAction;
import android.app.Activity;
import android.view.View;

import com.calvafen.mobile.consumer.promotions.Promotion;
import com.calvafen.mobile.consumer.ui.promotion.PromotionDetailActivity;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsCategory;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsEvent;
import com.calvafen.mobile.consumer.util.analytics.DeferredTracker;

class PromotionClickListener implements View.OnClickListener {
    final private Promotion promotion;
    final private Activity activity;
    final private DeferredTracker tracker;

    public PromotionClickListener(Activity activity, DeferredTracker tracker, Promotion promotion) {
        this.promotion = promotion;
        this.activity = activity;
        this.tracker = tracker;
    }

    @Override
    public void onClick(View v) {
        // Same order as the event cell: track first, then navigate.
        tracker.trackEvent(new AnalyticsEvent("LAYOUT", AnalyticsCategory.PROMOTION, EventAction.DETAIL, promotion.getPromotionId(), 0));
        // The promotion is passed as its JSON serialized to a string rather than as an object, so
        // the detail screen receives it as text.
        activity.startActivity(PromotionDetailActivity.intentForPromotionJson(activity, promotion.getJson().toString()));
    }
}
