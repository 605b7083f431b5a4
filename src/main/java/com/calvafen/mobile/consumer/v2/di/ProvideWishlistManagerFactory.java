/*
 * Builds a WishlistManager for injection from a ServiceProvider. get passes through
 * provideInstance to provideFromProvider, which reads the held provider and gives its value to the
 * static AppModule2.provideWishlistManager, checked for null. Nothing is cached, so each get
 * builds again.
 */
package com.calvafen.mobile.consumer.v2.di;

import com.calvafen.mobile.consumer.v2.loader.ServiceProvider;
import com.calvafen.mobile.consumer.v2.bundles.WishlistManager;

public final class ProvideWishlistManagerFactory implements dagger.internal.Factory {

    /**
     * The factory reads this on each get and never keeps the ServiceProvider itself.
     */
    private final javax.inject.Provider<ServiceProvider> delegate;

    public ProvideWishlistManagerFactory(javax.inject.Provider<ServiceProvider> delegate) {
        this.delegate = delegate;
    }

    @Override
    public Object get() {
        return provideInstance();
    }

    public WishlistManager provideInstance() {
        return provideFromProvider(delegate);
    }

    /**
     * Reads the delegate provider once per call and passes its value straight to
     * AppModule2.provideWishlistManager.
     */
    public static WishlistManager provideFromProvider(javax.inject.Provider<ServiceProvider> delegate) {
        return provideValueChecked(delegate.get());
    }

    public static WishlistManager provideValueChecked(ServiceProvider delegate) {
        // If the module method returns null, this throws a NullPointerException with the message
        // rather than returning null.
        return dagger.internal.Preconditions.checkNotNull(AppModule2.provideWishlistManager(delegate), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ProvideWishlistManagerFactory create(javax.inject.Provider<ServiceProvider> delegate) {
        return new ProvideWishlistManagerFactory(delegate);
    }
}
