/*
 * Supplies a ThreeDsCheckoutController to the injection graph. get() delegates to provideInstance,
 * which hands both stored providers to the static provideFromProviders. That method resolves them
 * and passes the values to provideValueChecked, whose only check is on the module's result. The
 * static methods let a caller build the controller without a factory object.
 */
package com.calvafen.mobile.consumer.v2.di;

import com.calvafen.mobile.consumer.v2.cart.checkout.CartRequestTracker;
import com.calvafen.mobile.consumer.v2.cart.checkout.PaymentStatusRequestTracker;
import com.calvafen.mobile.consumer.v2.cart.checkout.ThreeDsCheckoutController;

/**
 * Builds a ThreeDsCheckoutController from a PaymentStatusRequestTracker and a CartRequestTracker,
 * and resolves both providers again on every get call.
 */
public final class ProvideThreeDsCheckoutControllerFactory implements dagger.internal.Factory {

    /**
     * This provider is read on each call and its value is never cached here, so the provider
     * itself decides whether the tracker is shared.
     */
    private final javax.inject.Provider<PaymentStatusRequestTracker> firstProvider;

    private final javax.inject.Provider<CartRequestTracker> secondProvider;

    /**
     * The providers are stored without null checks, so a null provider fails only when get() runs,
     * as a NullPointerException from its get call.
     */
    public ProvideThreeDsCheckoutControllerFactory(javax.inject.Provider<PaymentStatusRequestTracker> firstProvider, javax.inject.Provider<CartRequestTracker> secondProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    @Override
    public Object get() {
        return provideInstance();
    }

    public ThreeDsCheckoutController provideInstance() {
        return provideFromProviders(firstProvider, secondProvider);
    }

    /**
     * Java evaluates arguments left to right, so firstProvider is resolved before secondProvider.
     * Both values reach AppModule2.provideThreeDsCheckoutController in that order.
     */
    public static ThreeDsCheckoutController provideFromProviders(javax.inject.Provider<PaymentStatusRequestTracker> firstProvider, javax.inject.Provider<CartRequestTracker> secondProvider) {
        return provideValueChecked(firstProvider.get(), secondProvider.get());
    }

    public static ProvideThreeDsCheckoutControllerFactory create(javax.inject.Provider<PaymentStatusRequestTracker> firstProvider, javax.inject.Provider<CartRequestTracker> secondProvider) {
        return new ProvideThreeDsCheckoutControllerFactory(firstProvider, secondProvider);
    }

    /**
     * Neither tracker is checked. A null from either provider reaches the module unchanged, and
     * only a null controller throws NullPointerException with the given message.
     */
    public static ThreeDsCheckoutController provideValueChecked(PaymentStatusRequestTracker paymentStatusRequestTracker, CartRequestTracker cartRequestTracker) {
        return dagger.internal.Preconditions.checkNotNull(AppModule2.provideThreeDsCheckoutController(paymentStatusRequestTracker, cartRequestTracker), "Cannot return null from a non-@Nullable @Provides method");
    }

}
