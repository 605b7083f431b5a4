/*
 * Handles a tap on an event cell: it records a detail analytics event for the event's id, then
 * opens the event detail screen for that event from the given activity.
 */
package com.calvafen.mobile.consumer.cells;

import com.calvafen.mobile.consumer.util.analytics.keys.EventAction;
import android.app.Activity;
import android.view.View;

import com.calvafen.mobile.consumer.events.EventModel;
import com.calvafen.mobile.consumer.ui.event.EventDetailActivity;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsCategory;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsEvent;
import com.calvafen.mobile.consumer.util.analytics.DeferredTracker;

class EventClickListener implements View.OnClickListener {
    final private EventModel event;
    final private Activity activity;
    final private DeferredTracker tracker;

    public EventClickListener(Activity activity, DeferredTracker tracker, EventModel event) {
        this.event = event;
        this.activity = activity;
        this.tracker = tracker;
    }

    @Override
    public void onClick(View v) {
        // The event is logged before the activity starts, with the event id as label and zero as
        // value, so the tap is recorded even if opening the screen then fails.
        tracker.trackEvent(new AnalyticsEvent("LAYOUT", AnalyticsCategory.EVENT, EventAction.DETAIL, event.getId(), 0));
        activity.startActivity(EventDetailActivity.intentForEvent(activity, event));
    }
}
