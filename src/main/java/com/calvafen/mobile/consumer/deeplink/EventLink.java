/*
 * Deep link to one event's detail screen, requiring host "event" and a uri path. The path, minus
 * its leading slash, becomes the event id.
 */
package com.calvafen.mobile.consumer.deeplink;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.calvafen.mobile.consumer.ui.event.EventDetailActivity;

public class EventLink extends DeepLink {
    private final String fragment;
    private final String eventId;

    public EventLink(Uri uri) {
        if (!extractHost(uri).equalsIgnoreCase("event")) {
            throw new IllegalArgumentException("Resource type isn't event");
        }

        fragment = extractFragment(uri);
        eventId = extractPath(uri);

        // extractPath returns null only when the uri has no path at all. A path of "/" yields "/"
        // and passes.
        if (eventId == null) {
            throw new IllegalArgumentException("No event ID");
        }
    }

    @Override
    public Intent createIntent(Context context) {
        return EventDetailActivity.intentForEventId(context, eventId);
    }

    @Override
    protected String getResourcePath() {
        // For example, "event/42" with no fragment gives "event/42#view". createIntent uses only
        // the id.
        return "event/" + eventId + "#" + fragment;
    }
}
