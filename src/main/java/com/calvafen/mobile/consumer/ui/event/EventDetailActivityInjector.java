/*
 * Sets the package-visible injected eventFacade field on a given EventDetailActivity from outside
 * the instance.
 */
package com.calvafen.mobile.consumer.ui.event;

import com.calvafen.mobile.consumer.v2.data.remote.event.EventFacade;

public final class EventDetailActivityInjector {

    public static void injectEventFacade(EventDetailActivity instance, EventFacade eventFacade) {
        instance.eventFacade = eventFacade;
    }
}
