/*
 * Wraps BraintreeModule.provideBraintreePlaceOrder as a Dagger Factory. Each get() goes through
 * provideInstance and the static proxy, asks the stored Provider for the PlaceOrderActivity,
 * builds the web view and checks that it is not null, otherwise throwing NullPointerException with
 * the non-@Nullable message. The factory keeps no result, so repeated calls yield separate
 * instances.
 */
package com.calvafen.mobile.consumer.v2.di;

import com.calvafen.mobile.consumer.ui.checkout.PlaceOrderActivity;
import com.calvafen.mobile.consumer.v2.helpers.BraintreeWebView;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BraintreePlaceOrderFactory implements Factory {

    private final Provider<PlaceOrderActivity> activityProvider;

    @Override
    public Object get() {
        return provideInstance();
    }

    public BraintreePlaceOrderFactory(Provider<PlaceOrderActivity> provider) {
        this.activityProvider = provider;
    }

    public BraintreeWebView provideInstance() {
        return proxyProvideBraintreePlaceOrder(this.activityProvider);
    }

    public static BraintreeWebView proxyProvideBraintreePlaceOrder(Provider<PlaceOrderActivity> provider) {
        return provideNonNullBraintreePlaceOrder(provider.get());
    }

    /**
     * create and the public constructor are equivalent; create only forwards the provider.
     */
    public static BraintreePlaceOrderFactory create(Provider<PlaceOrderActivity> provider) {
        return new BraintreePlaceOrderFactory(provider);
    }

    public static BraintreeWebView provideNonNullBraintreePlaceOrder(PlaceOrderActivity activity) {
        return Preconditions.checkNotNull(BraintreeModule.provideBraintreePlaceOrder(activity), "Cannot return null from a non-@Nullable @Provides method");
    }
}
