/*
 * Wraps the Android key store for one alias. initKeyStore must run first, because createKeyPair,
 * encrypt and decrypt all use the keyStore field it sets and otherwise throw NullPointerException.
 * encrypt turns text into Base64 using the pair's public key, and decrypt reverses that with the
 * private key, so both share the RSA mode and Base64 flags. The fingerprint cipher loads its own
 * store and uses a separate AES key whose alias is built from this one.
 */
package com.calvafen.mobile.consumer.util;

import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

/**
 * Encrypts stored secrets with an RSA key pair kept in the Android key store under one alias, and
 * makes the cipher that a fingerprint prompt unlocks.
 */
public class KeyStoreCrypto {
    private static final String ANDROID_KEY_STORE = "AndroidKeyStore";
    private static final String RSA_MODE = "RSA/ECB/PKCS1Padding";
    private static final Logger logger = new Logger(KeyStoreCrypto.class);
    private final String alias;
    private KeyStore keyStore;

    public KeyStoreCrypto(String alias) {
        this.alias = alias;
    }

    public void initKeyStore() throws Exception {
        keyStore = KeyStore.getInstance(ANDROID_KEY_STORE);
        // Loading with null is how the Android key store is opened, since it has no backing file
        // or password.
        keyStore.load(null);
    }

    /**
     * Makes the key pair once; an existing pair under the alias is kept.
     */
    public void createKeyPair(Context context) throws Exception {
        // Repeat calls do nothing, so a pair made on an earlier launch keeps decrypting what it
        // encrypted.
        if (keyStore.containsAlias(alias)) {
            return;
        }
        KeyPairGenerator generator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, ANDROID_KEY_STORE);
        generator.initialize(new KeyGenParameterSpec.Builder(alias,
                KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
                .build());
        generator.generateKeyPair();
    }

    public String encrypt(String plain) throws Exception {
        // getCertificate returns null when no entry exists under the alias, and this line then
        // throws. createKeyPair must have run first.
        PublicKey publicKey = keyStore.getCertificate(alias).getPublicKey();
        Cipher cipher = Cipher.getInstance(RSA_MODE);
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        // The whole UTF-8 input must fit in a single RSA block, so a string that is too long fails
        // in doFinal.
        return Base64.encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    public String decrypt(String encrypted) throws Exception {
        // The Android key store takes no key password, hence the null.
        PrivateKey privateKey = (PrivateKey) keyStore.getKey(alias, null);
        Cipher cipher = Cipher.getInstance(RSA_MODE);
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        return new String(cipher.doFinal(Base64.decode(encrypted, Base64.NO_WRAP)), StandardCharsets.UTF_8);
    }

    /**
     * An AES cipher whose key needs the user's fingerprint, or null when the key store cannot
     * make one.
     */
    public Cipher createFingerprintCipher() {
        try {
            // Appending the suffix gives a different alias from the RSA pair's, so the two keys
            // cannot overwrite each other.
            String fingerprintAlias = alias + "_fingerprint";
            KeyStore store = KeyStore.getInstance(ANDROID_KEY_STORE);
            store.load(null);
            if (!store.containsAlias(fingerprintAlias)) {
                KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, ANDROID_KEY_STORE);
                generator.init(new KeyGenParameterSpec.Builder(fingerprintAlias,
                        KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                        .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                        .setUserAuthenticationRequired(true)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                        .build());
                generator.generateKey();
            }
            Cipher cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/"
                    + KeyProperties.BLOCK_MODE_CBC + "/" + KeyProperties.ENCRYPTION_PADDING_PKCS7);
            // The key requires user authentication, so the cipher initialised here cannot encrypt
            // until a fingerprint prompt authenticates it.
            cipher.init(Cipher.ENCRYPT_MODE, (SecretKey) store.getKey(fingerprintAlias, null));
            return cipher;
        } catch (Exception e) {
            logger.warnWithError("No fingerprint cipher", e);
            // Any failure in loading, generating or initialising is logged and becomes null, so
            // callers must check for null.
            return null;
        }
    }
}
