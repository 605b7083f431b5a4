/*
 * Declares an injector subcomponent for MessageCenterActivity, with an abstract builder for
 * creating it through AndroidInjector.Builder and the activity instance.
 */
package com.calvafen.mobile.consumer.v2.di;

import com.calvafen.mobile.consumer.v2.messageCenter.MessageCenterActivity;

public abstract class MessageCenterActivityModule {
    public interface MessageCenterActivitySubcomponent extends dagger.android.AndroidInjector<MessageCenterActivity> {

        abstract class MessageCenterActivitySubcomponentBuilder extends dagger.android.AndroidInjector.Builder<MessageCenterActivity> {
        }
    }
}
