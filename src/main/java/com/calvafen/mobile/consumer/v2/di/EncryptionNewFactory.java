/*
 * Exposes AppModule2.provideNewEncryptionKey through Dagger's Factory interface, with a single
 * stateless factory object that create() returns. Each get() calls the module method again and
 * rejects a null result through Preconditions.checkNotNull, so this factory itself builds a new
 * KeyStoreCrypto per call.
 */
package com.calvafen.mobile.consumer.v2.di;

import com.calvafen.mobile.consumer.util.KeyStoreCrypto;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EncryptionNewFactory implements Factory {

    private static final EncryptionNewFactory INSTANCE = new EncryptionNewFactory();

    @Override
    public Object get() {
        return provideInstance();
    }

    public KeyStoreCrypto provideInstance() {
        return proxyProvideNewEncryptionKey();
    }

    public static KeyStoreCrypto proxyProvideNewEncryptionKey() {
        return provideNonNullNewEncryptionKey();
    }

    public static EncryptionNewFactory create() {
        return INSTANCE;
    }

    public static KeyStoreCrypto provideNonNullNewEncryptionKey() {
        return Preconditions.checkNotNull(AppModule2.provideNewEncryptionKey(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
