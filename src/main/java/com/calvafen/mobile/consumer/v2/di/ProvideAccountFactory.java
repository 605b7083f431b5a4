package com.calvafen.mobile.consumer.v2.di;

import com.calvafen.mobile.consumer.v2.cart.checkout.PaymentStatusRequestTracker;

/**
 * Needs no inputs, so one shared instance serves all callers; each get calls
 * AppModule2.providePaymentStatusRequestTracker again.
 */
public final class ProvideAccountFactory implements dagger.internal.Factory {
    private static final ProvideAccountFactory INSTANCE = new ProvideAccountFactory();

    @Override
    public PaymentStatusRequestTracker get() {
        return provideInstance();
    }

    public static PaymentStatusRequestTracker provideInstance() {
        return dagger.internal.Preconditions.checkNotNull(AppModule2.providePaymentStatusRequestTracker(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ProvideAccountFactory create() {
        return INSTANCE;
    }
}
