/*
 * Dagger factory for CardIoHelper from the AccountModule instance it is built with. get() passes
 * that module through provideInstance and proxyProvideCardIoHelper to provideNonNullCardIoHelper,
 * which calls provideCardIoHelper.
 */
package com.calvafen.mobile.consumer.v2.di;

import com.calvafen.mobile.consumer.ui.account.CardIoHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideCardIoHelperFactory implements Factory {

    /**
     * Kept because provideCardIoHelper is an instance method of AccountModule; this factory takes
     * no other dependency.
     */
    private final AccountModule module;

    @Override
    public Object get() {
        return provideInstance();
    }

    public ProvideCardIoHelperFactory(AccountModule accountModule) {
        this.module = accountModule;
    }

    public CardIoHelper provideInstance() {
        return proxyProvideCardIoHelper(this.module);
    }

    public static CardIoHelper proxyProvideCardIoHelper(AccountModule accountModule) {
        // No provider lookup happens here; each call asks the module afresh.
        return provideNonNullCardIoHelper(accountModule);
    }

    public static ProvideCardIoHelperFactory create(AccountModule accountModule) {
        return new ProvideCardIoHelperFactory(accountModule);
    }

    /**
     * Throws NullPointerException if provideCardIoHelper returns null.
     */
    public static CardIoHelper provideNonNullCardIoHelper(AccountModule accountModule) {
        return Preconditions.checkNotNull(accountModule.provideCardIoHelper(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
