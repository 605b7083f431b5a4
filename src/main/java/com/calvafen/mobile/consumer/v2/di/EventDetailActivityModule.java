/*
 * Declares an injector subcomponent for EventDetailActivity, with an abstract builder for creating
 * it through AndroidInjector.Builder and the activity.
 */
package com.calvafen.mobile.consumer.v2.di;

import com.calvafen.mobile.consumer.ui.event.EventDetailActivity;

public abstract class EventDetailActivityModule {
    public interface EventDetailActivitySubcomponent extends dagger.android.AndroidInjector<EventDetailActivity> {

        abstract class EventDetailActivitySubcomponentBuilder extends dagger.android.AndroidInjector.Builder<EventDetailActivity> {
        }
    }
}
