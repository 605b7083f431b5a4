/*
 * Builds a CardIoHelper with its no-argument constructor each time the provider method runs.
 */
package com.calvafen.mobile.consumer.v2.di;

import com.calvafen.mobile.consumer.ui.account.CardIoHelper;

import javax.inject.Singleton;

public class AccountModule {
    @Singleton
    public CardIoHelper provideCardIoHelper() {
        return new CardIoHelper();
    }
}
