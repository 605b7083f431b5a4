package com.calvafen.mobile.consumer.v2.di;

import com.calvafen.mobile.consumer.v2.cart.checkout.PaymentStatusRequestTracker;

/**
 * Needs no inputs, so one shared instance serves all callers, but each get call invokes
 * AppModule2.providePaymentStatusRequestTracker again and keeps no result.
 */
public final class ProvidePaymentStatusRequestTrackerFactory implements dagger.internal.Factory {

    @Override
    public Object get() {
        return provideInstance();
    }

    public PaymentStatusRequestTracker provideInstance() {
        return provideValue();
    }

    public static PaymentStatusRequestTracker provideValue() {
        return provideValueChecked();
    }

    /**
     * Holds no state, so create always returns this same instance.
     */
    private static final ProvidePaymentStatusRequestTrackerFactory INSTANCE = new ProvidePaymentStatusRequestTrackerFactory();

    public static ProvidePaymentStatusRequestTrackerFactory create() {
        return INSTANCE;
    }

    public static PaymentStatusRequestTracker provideValueChecked() {
        return dagger.internal.Preconditions.checkNotNull(AppModule2.providePaymentStatusRequestTracker(), "Cannot return null from a non-@Nullable @Provides method");
    }

}
