package com.calvafen.mobile.consumer.v2.di;

import com.calvafen.mobile.consumer.v2.paypal.PaypalService;

/**
 * Needs no inputs, so one shared instance serves all callers, but each get call invokes
 * AppModule2.providePaypalService again and keeps no result.
 */
public final class ProvidePaypalServiceFactory implements dagger.internal.Factory {

    @Override
    public Object get() {
        return provideInstance();
    }

    public PaypalService provideInstance() {
        return provideValue();
    }

    public static PaypalService provideValue() {
        return provideValueChecked();
    }

    /**
     * Holds no state, so create always returns this same instance.
     */
    private static final ProvidePaypalServiceFactory INSTANCE = new ProvidePaypalServiceFactory();

    public static ProvidePaypalServiceFactory create() {
        return INSTANCE;
    }

    public static PaypalService provideValueChecked() {
        return dagger.internal.Preconditions.checkNotNull(AppModule2.providePaypalService(), "Cannot return null from a non-@Nullable @Provides method");
    }

}
