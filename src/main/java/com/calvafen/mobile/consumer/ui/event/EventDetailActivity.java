/*
 * Hosts an event's detail screen, given either the whole event as Gson JSON or only its id.
 * onCreate prefers the JSON extra. With only an id, it asks the injected EventFacade to fetch the
 * event. Both paths end in showEventFragment, which adds the detail fragment to its container.
 * Fetch errors show the server's message as a toast and hide progress, and onStop cancels the
 * facade's event requests.
 */
package com.calvafen.mobile.consumer.ui.event;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.hottopic.android.R;
import com.calvafen.mobile.consumer.events.EventDetailFragment;
import com.calvafen.mobile.consumer.events.EventModel;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiCallback;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiResponse;
import com.calvafen.mobile.consumer.ui.base.AbstractStyledActivity;
import com.calvafen.mobile.consumer.util.ToastUtils;
import com.calvafen.mobile.consumer.v2.data.remote.event.EventFacade;

import dagger.android.AndroidInjection;

import javax.inject.Inject;

public class EventDetailActivity extends AbstractStyledActivity {
    /**
     * Each factory method below sets exactly one of these keys, and onCreate checks the JSON key
     * first.
     */
    private static final String EVENT_ID_INTENT_KEY = "EVENT_ID_INTENT_KEY";
    private static final String EVENT_INTENT_KEY = "event_json";
    @Inject
    EventFacade eventFacade;

    public static Intent intentForEventId(Context ctx, String eventId) {
        return new Intent(ctx, EventDetailActivity.class)
                .putExtra(EVENT_ID_INTENT_KEY, eventId);
    }

    public static Intent intentForEvent(Context ctx, EventModel event) {
        return new Intent(ctx, EventDetailActivity.class)
                .putExtra(EVENT_INTENT_KEY, new Gson().toJson(event));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so eventFacade is available before anything else
        // in this method.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_event_detail);

        Bundle extras = getIntent().getExtras();

        if (extras.containsKey(EVENT_INTENT_KEY)) {
            String eventJson = extras.getString(EVENT_INTENT_KEY);
            // An empty JSON extra leaves the bare layout with no fragment and no fetch.
            if (TextUtils.isEmpty(eventJson)) {
                return;
            }
            EventModel eventModel = new Gson().fromJson(eventJson, EventModel.class);
            showEventFragment(eventModel);
        } else if (extras.containsKey(EVENT_ID_INTENT_KEY)) {
            String eventId = extras.getString(EVENT_ID_INTENT_KEY);
            // Success goes to onEventFetched, and both error callbacks share onApiError.
            eventFacade.fetchEvent(eventId, this::onEventFetched, new ApiCallback() {
                @Override
                public void onApiError(ApiResponse apiResponse) {
                    if (apiResponse != null && !TextUtils.isEmpty(apiResponse.getErrorMessage())) {
                        ToastUtils.showToast(apiResponse.getErrorMessage());
                    }
                    // Progress is hidden whether or not a message was shown.
                    EventDetailActivity.this.hideProgress();
                }

                @Override
                public void onFailure(ApiResponse apiResponse) {
                    onApiError(apiResponse);
                }
            });

        }
    }

    /**
     * A null result is ignored, leaving the container empty.
     */
    private void onEventFetched(EventModel event) {
        if (event != null) {
            showEventFragment(event);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Requests started from onCreate are cancelled each time the screen stops.
        eventFacade.cancelEvents();
    }

    @Override
    protected String getScreenTitle() {
        return getString(R.string.event_activity_title);
    }

    private void showEventFragment(EventModel eventModel) {
        // The fragment is added only while the base class's resumed flag is set. An event arriving
        // when it is false is not shown, and neither is one whose container already holds the
        // fragment restored after a rotation.
        if (resumed && getSupportFragmentManager().findFragmentById(R.id.event_detail_container) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.event_detail_container, EventDetailFragment.newInstance(eventModel))
                    .commit();
        }
    }

    @Override
    protected String getPageName() {
        return "EVENT_DETAIL";
    }
}
