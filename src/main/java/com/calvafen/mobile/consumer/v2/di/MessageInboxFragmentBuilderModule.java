/*
 * Holds an AndroidInjector subcomponent interface for MessageInboxFragment plus a nested abstract
 * factory extending AndroidInjector.Builder for that same fragment type.
 */
package com.calvafen.mobile.consumer.v2.di;

import com.calvafen.mobile.consumer.ui.messageInbox.MessageInboxFragment;

import dagger.android.AndroidInjector;

public abstract class MessageInboxFragmentBuilderModule {

    public interface MessageInboxFragmentSubcomponent extends AndroidInjector<MessageInboxFragment> {

        abstract class MessageInboxFragmentSubcomponentFactory extends
                AndroidInjector.Builder<MessageInboxFragment> {
        }

    }
}
