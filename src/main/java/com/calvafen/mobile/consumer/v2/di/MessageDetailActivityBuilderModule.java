/*
 * Holds an AndroidInjector subcomponent interface for MessageDetailActivity plus a nested abstract
 * factory extending AndroidInjector.Builder for that same activity type.
 */
package com.calvafen.mobile.consumer.v2.di;

import com.calvafen.mobile.consumer.ui.messageInbox.MessageDetailActivity;

import dagger.android.AndroidInjector;

public abstract class MessageDetailActivityBuilderModule {

    public interface MessageDetailActivitySubcomponent extends AndroidInjector<MessageDetailActivity> {

        abstract class MessageDetailActivitySubcomponentFactory extends
                AndroidInjector.Builder<MessageDetailActivity> {
        }

    }
}
