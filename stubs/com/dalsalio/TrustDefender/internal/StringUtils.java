// Stand-in for a class of the TrustDefender device-profiling SDK (not served).
package com.dalsalio.TrustDefender.internal;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

final class StringUtils {
    static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    static boolean isNotEmpty(String value) {
        return !isEmpty(value);
    }

    static String join(List<String> values, String separator, boolean skipEmpty) {
        StringBuilder out = new StringBuilder();
        for (String value : values) {
            if (skipEmpty && isEmpty(value)) {
                continue;
            }
            if (out.length() > 0) {
                out.append(separator);
            }
            out.append(value);
        }
        return out.toString();
    }

    /** SHA-256 of the text as lower-case hex; null for null. */
    static String hash(String value) {
        if (value == null) {
            return null;
        }
        try {
            return hex(MessageDigest.getInstance("SHA-256").digest(value.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    static String hashToken(String token) {
        return isEmpty(token) ? null : hash(token);
    }

    /** The text's UTF-8 bytes XOR-ed with the key's, as hex. */
    static String encode(String value, String key) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; keyBytes.length > 0 && i < bytes.length; i++) {
            bytes[i] ^= keyBytes[i % keyBytes.length];
        }
        return hex(bytes);
    }

    private static String hex(byte[] bytes) {
        StringBuilder out = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            out.append(String.format("%02x", b));
        }
        return out.toString();
    }
}
