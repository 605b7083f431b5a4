/*
 * Produces a NotificationManager2 from NotificationRequests through the static
 * AppModule2.provideNotificationManager2. get() goes to provide(), which pulls
 * NotificationRequests from the stored provider and hands them to provideValue() for the module
 * call and null check. Each get() repeats the whole chain, since nothing is stored but the
 * provider.
 */
package com.calvafen.mobile.consumer.v2.di;

import com.calvafen.mobile.consumer.v2.notification.NotificationManager2;
import com.calvafen.mobile.consumer.v2.notification.NotificationRequests;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideNotificationManager2Factory implements Factory {
    private final Provider<NotificationRequests> notificationRequestsProvider;

    @Override
    public Object get() {
        return provide();
    }

    public ProvideNotificationManager2Factory(Provider<NotificationRequests> provider) {
        this.notificationRequestsProvider = provider;
    }

    public NotificationManager2 provide() {
        return provideFromProvider(this.notificationRequestsProvider);
    }

    public static NotificationManager2 provideFromProvider(Provider<NotificationRequests> provider) {
        return provideValue(provider.get());
    }

    public static ProvideNotificationManager2Factory create(Provider<NotificationRequests> provider) {
        return new ProvideNotificationManager2Factory(provider);
    }

    public static NotificationManager2 provideValue(NotificationRequests notificationRequests) {
        // A null from the module surfaces as a NullPointerException with this message.
        return Preconditions.checkNotNull(AppModule2.provideNotificationManager2(notificationRequests), "Cannot return null from a non-@Nullable @Provides method");
    }
}
