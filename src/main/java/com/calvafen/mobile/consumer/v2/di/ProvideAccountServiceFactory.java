/*
 * Dagger factory for AccountService. get() pulls an AccountApi from the injected provider and
 * passes it to the static AppModule2.provideAccountService. It then null-checks the result,
 * throwing NullPointerException with the fixed message on null.
 */
package com.calvafen.mobile.consumer.v2.di;

import com.calvafen.mobile.consumer.v2.data.account.AccountApi;
import com.calvafen.mobile.consumer.v2.data.account.AccountService;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideAccountServiceFactory implements Factory {

    private final Provider<AccountApi> accountApiProvider;

    @Override
    public Object get() {
        return provideInstance();
    }

    public ProvideAccountServiceFactory(Provider<AccountApi> provider) {
        this.accountApiProvider = provider;
    }

    public AccountService provideInstance() {
        return proxyProvideAccountService(this.accountApiProvider);
    }

    public static AccountService proxyProvideAccountService(Provider<AccountApi> provider) {
        // The provider is asked on every call, so each get() builds its service from whatever
        // AccountApi the provider returns at that moment.
        return provideNonNullAccountService(provider.get());
    }

    public static ProvideAccountServiceFactory create(Provider<AccountApi> provider) {
        return new ProvideAccountServiceFactory(provider);
    }

    public static AccountService provideNonNullAccountService(AccountApi accountApi) {
        return Preconditions.checkNotNull(AppModule2.provideAccountService(accountApi), "Cannot return null from a non-@Nullable @Provides method");
    }
}
