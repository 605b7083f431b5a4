/*
 * Hands out AppModule2.provideOldEncryptionKey through Dagger's Factory interface; create() always
 * returns the one static INSTANCE, which holds no state. Every get() runs the module method again,
 * so this class never reuses a KeyStoreCrypto, and a null return throws NullPointerException.
 */
package com.calvafen.mobile.consumer.v2.di;

import com.calvafen.mobile.consumer.util.KeyStoreCrypto;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EncryptionOldFactory implements Factory {

    private static final EncryptionOldFactory INSTANCE = new EncryptionOldFactory();

    @Override
    public Object get() {
        return provideInstance();
    }

    public KeyStoreCrypto provideInstance() {
        return proxyProvideOldEncryptionKey();
    }

    public static KeyStoreCrypto proxyProvideOldEncryptionKey() {
        return provideNonNullOldEncryptionKey();
    }

    public static EncryptionOldFactory create() {
        return INSTANCE;
    }

    public static KeyStoreCrypto provideNonNullOldEncryptionKey() {
        return Preconditions.checkNotNull(AppModule2.provideOldEncryptionKey(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
