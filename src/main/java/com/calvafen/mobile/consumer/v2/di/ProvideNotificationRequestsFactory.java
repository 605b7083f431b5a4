/*
 * Supplies NotificationRequests from the no-argument static
 * AppModule2.provideNotificationRequests; get() forwards through provide() and provideStatic() to
 * provideChecked(), which makes the call and throws NullPointerException on null.
 */
package com.calvafen.mobile.consumer.v2.di;

import com.calvafen.mobile.consumer.v2.notification.NotificationRequests;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideNotificationRequestsFactory implements Factory {
    /**
     * Created once when the class loads and shared by every create() caller, since the factory has
     * no state.
     */
    private static final ProvideNotificationRequestsFactory INSTANCE = new ProvideNotificationRequestsFactory();

    @Override
    public Object get() {
        return provide();
    }

    public NotificationRequests provide() {
        return provideStatic();
    }

    public static NotificationRequests provideStatic() {
        return provideChecked();
    }

    public static ProvideNotificationRequestsFactory create() {
        return INSTANCE;
    }

    public static NotificationRequests provideChecked() {
        return Preconditions.checkNotNull(AppModule2.provideNotificationRequests(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
