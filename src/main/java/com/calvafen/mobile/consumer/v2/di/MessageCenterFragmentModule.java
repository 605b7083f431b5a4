/*
 * Declares an injector subcomponent for MessageCenterFragment, with an abstract builder for
 * creating it through AndroidInjector.Builder and the fragment instance.
 */
package com.calvafen.mobile.consumer.v2.di;

import com.calvafen.mobile.consumer.v2.messageCenter.MessageCenterFragment;

public abstract class MessageCenterFragmentModule {
    public interface MessageCenterFragmentSubcomponent extends dagger.android.AndroidInjector<MessageCenterFragment> {

        abstract class MessageCenterFragmentSubcomponentBuilder extends dagger.android.AndroidInjector.Builder<MessageCenterFragment> {
        }
    }
}
