/*
 * Declares an injector subcomponent for EventDetailFragment, with an abstract builder for creating
 * it through AndroidInjector.Builder and the fragment.
 */
package com.calvafen.mobile.consumer.v2.di;

import com.calvafen.mobile.consumer.events.EventDetailFragment;

public abstract class EventDetailFragmentModule {
    public interface EventDetailFragmentSubcomponent extends dagger.android.AndroidInjector<EventDetailFragment> {

        abstract class EventDetailFragmentSubcomponentBuilder extends dagger.android.AndroidInjector.Builder<EventDetailFragment> {
        }
    }
}
