/*
 * Builds HTTP-signature headers for the key request. It collects five headers in a fixed order,
 * joins them as "name: value" lines and signs that string with HMAC-SHA256 using the
 * Base64-decoded secret. It then adds a "signature" header that names the key id, the signed
 * header list and the Base64 signature. The digest covers the same fixed JSON string that
 * TokenRequestQueue sends as the body, so the two must stay identical. The date lives in a field,
 * and each call to buildHeaders overwrites it.
 */
package com.calvafen.mobile.consumer.cardtoken;

import android.util.Base64;

import com.calvafen.mobile.consumer.notifications.DevSettings;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

public class RequestSigner {
    /**
     * Shared across calls and overwritten on every signing, so it always holds the most recently
     * formatted timestamp.
     */
    private String date;
    private static final String algo = "HmacSHA256";

    @Inject
    public RequestSigner() {
    }

    /**
     * Hashes the fixed body string with SHA-256 and returns "SHA-256=" followed by the Base64
     * hash. If the digest cannot be computed, the exception is swallowed and null is returned, and
     * that null becomes the digest header value.
     */
    private String computeDigest() {
        String digest = null;
        try {
            MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
            // Must match TokenRequestQueue.noEncryptionJson byte for byte, because this digest
            // describes that request body.
            String encryptionString = "{\"encryptionType\":\"None\"}";
            byte[] payload = sha256.digest(encryptionString.getBytes(StandardCharsets.UTF_8));
            digest = String.format("SHA-256=%s", Base64.encodeToString(payload, Base64.NO_WRAP));
        } catch (Exception e) {
        }
        return digest;
    }

    private LinkedHashMap<String, String> buildHeaders(String merchantId) {
        String digest = computeDigest();
        Calendar calendar = Calendar.getInstance();
        // Formats the current time with a US locale in GMT, giving a string that ends in the zone
        // name "GMT".
        SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z",
                Locale.US);
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        String dateString = dateFormat.format(calendar.getTime());
        // Keeps only the text before the first '+'. split always returns at least one element, so
        // the date field is always assigned.
        String[] dateParts = dateString.split("\\+");
        if (dateParts != null && dateParts.length > 0) {
            date = dateParts[0];
        }
        String host = resolveHost();
        // Insertion order matters: the signing string and the "headers" list are both built by
        // iterating this map, so they list the headers in the same order.
        LinkedHashMap<String, String> headers = new LinkedHashMap<>();

        headers.put("host", host);
        headers.put("date", date);
        // Fixed to the key endpoint path, so these headers are valid only for that POST.
        headers.put("(request-target)", "post /flex/v1/keys");
        headers.put("digest", digest);
        headers.put("v-c-merchant-id", merchantId);

        return headers;
    }

    /**
     * Worked shape: the signing string is "host: …\ndate: …\n(request-target): post
     * /flex/v1/keys\ndigest: SHA-256=…\nv-c-merchant-id: <id>". The header list is "host date
     * (request-target) digest v-c-merchant-id".
     */
    public LinkedHashMap<String, String> signRequest(String merchantId, String keyId, String secretKey) {
        LinkedHashMap<String, String> headers = buildHeaders(merchantId);
        StringBuilder signedHeaders = new StringBuilder();
        StringBuilder signatureBuilder = new StringBuilder();

        for (Map.Entry<String, String> entry : headers.entrySet()) {
            // Each entry is prefixed with a separator, and the single leading separator is removed
            // afterwards, so no trailing newline or space is left.
            signatureBuilder.append('\n');
            signatureBuilder.append(entry.getKey());
            signatureBuilder.append(": ");
            signatureBuilder.append(entry.getValue());
            signedHeaders.append(' ');
            signedHeaders.append(entry.getKey());
        }

        signatureBuilder.delete(0, 1);
        signedHeaders.delete(0, 1);

        StringBuilder signatureHeaderValueBuilder = new StringBuilder();
        try {
            Mac mac = Mac.getInstance(algo);
            // The secret must be Base64 text. If decoding, key setup or signing throws before
            // anything is appended, the exception is swallowed and the signature header is set to
            // an empty string.
            byte[] secretKeyArray = Base64.decode(secretKey, Base64.NO_WRAP);

            SecretKeySpec secretKeySpec = new SecretKeySpec(secretKeyArray, algo);
            mac.init(secretKeySpec);
            mac.update(signatureBuilder.toString().getBytes(StandardCharsets.UTF_8));

            byte[] signature = mac.doFinal();
            signatureHeaderValueBuilder.append("keyid=\"");
            signatureHeaderValueBuilder.append(keyId);
            signatureHeaderValueBuilder.append("\", ");
            signatureHeaderValueBuilder.append("algorithm=\"HmacSHA256\", ");
            signatureHeaderValueBuilder.append("headers=\"");
            signatureHeaderValueBuilder.append(signedHeaders);
            signatureHeaderValueBuilder.append("\", ");
            signatureHeaderValueBuilder.append("signature=\"");
            signatureHeaderValueBuilder.append(Base64.encodeToString(signature, Base64.NO_WRAP));
            signatureHeaderValueBuilder.append('\"');
        } catch (Exception e) {
        }
        String signatureHeaderValue = signatureHeaderValueBuilder.toString();
        // Added after signing, so the signature header is never part of the signed string. The
        // returned map holds the five signed headers plus this one.
        headers.put("signature", signatureHeaderValue);
        return headers;
    }

    private String resolveHost() {
        // Either dev flag selects the test host. The choice is made on every signing, and the host
        // is part of the signed content.
        if(DevSettings.isPsDevToken() || DevSettings.isStagingMode()) {
            return "apitest.cybersource.com";
        }
        return "api.cybersource.com";
    }
}
